/*
 * Passes each header stream item to showHeaderData; the item must be an AttendeeHeaderData, as
 * toContactHeaderData produces, or the cast throws.
 */
package com.allenex.eventicious.ui.contact;

import io.reactivex.functions.Consumer;

final class HeaderDataConsumer implements Consumer {
    private final ContactContract.ContactScreen view;

    private HeaderDataConsumer(ContactContract.ContactScreen view) {
        this.view = view;
    }

    static Consumer create(ContactContract.ContactScreen view) {
        return new HeaderDataConsumer(view);
    }

    @Override
    public void accept(Object item) {
        view.showHeaderData((AttendeeHeaderData) item);
    }
}
