/*
 * Forwards each emitted string to the screen's showTitle; the presenter feeds it the joined or
 * default name from observeName.
 */
package com.allenex.eventicious.ui.contact;

import io.reactivex.functions.Consumer;

final class TitleConsumer implements Consumer {
    private final ContactContract.ContactScreen view;

    private TitleConsumer(ContactContract.ContactScreen view) {
        this.view = view;
    }

    static Consumer create(ContactContract.ContactScreen view) {
        return new TitleConsumer(view);
    }

    @Override
    public void accept(Object item) {
        view.showTitle((String) item);
    }
}
