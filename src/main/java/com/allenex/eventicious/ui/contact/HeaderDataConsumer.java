package com.allenex.eventicious.ui.contact;

import io.reactivex.b.g;

/**
 * Casts each item to AttendeeHeaderData. Any other type throws ClassCastException when delivered.
 */
final class HeaderDataConsumer implements g {
    private final ContactContract.ContactScreen view;

    private HeaderDataConsumer(ContactContract.ContactScreen view) {
        this.view = view;
    }

    static g create(ContactContract.ContactScreen view) {
        return new HeaderDataConsumer(view);
    }

    @Override
    public void b(Object item) {
        view.showHeaderData((AttendeeHeaderData) item);
    }
}
