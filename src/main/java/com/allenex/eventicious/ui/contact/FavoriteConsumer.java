package com.allenex.eventicious.ui.contact;

import io.reactivex.b.g;

/**
 * Casts each item to Boolean and unboxes it. A null item throws NullPointerException.
 */
final class FavoriteConsumer implements g {
    private final ContactContract.ContactScreen view;

    private FavoriteConsumer(ContactContract.ContactScreen view) {
        this.view = view;
    }

    static g create(ContactContract.ContactScreen view) {
        return new FavoriteConsumer(view);
    }

    @Override
    public void b(Object item) {
        view.showFavoriteButton((Boolean) item);
    }
}
