/*
 * Forwards each item of the favorite stream, cast to Boolean, to showFavoriteButton; a null or
 * non-Boolean item throws.
 */
package com.allenex.eventicious.ui.contact;

import io.reactivex.functions.Consumer;

final class FavoriteConsumer implements Consumer {
    private final ContactContract.ContactScreen view;

    private FavoriteConsumer(ContactContract.ContactScreen view) {
        this.view = view;
    }

    static Consumer create(ContactContract.ContactScreen view) {
        return new FavoriteConsumer(view);
    }

    @Override
    public void accept(Object item) {
        view.showFavoriteButton((Boolean) item);
    }
}
