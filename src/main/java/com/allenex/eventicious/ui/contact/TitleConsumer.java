package com.allenex.eventicious.ui.contact;

import io.reactivex.b.g;

/**
 * Casts each item to String and shows it as the title. Other types throw ClassCastException.
 */
final class TitleConsumer implements g {
    private final ContactContract.ContactScreen view;

    private TitleConsumer(ContactContract.ContactScreen view) {
        this.view = view;
    }

    static g create(ContactContract.ContactScreen view) {
        return new TitleConsumer(view);
    }

    @Override
    public void b(Object item) {
        view.showTitle((String) item);
    }
}
