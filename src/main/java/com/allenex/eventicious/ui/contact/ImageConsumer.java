/*
 * Forwards each emitted string to the screen's showImage; the presenter feeds it the stream from
 * observeCompany.
 */
package com.allenex.eventicious.ui.contact;

import io.reactivex.functions.Consumer;

final class ImageConsumer implements Consumer {
    private final ContactContract.ContactScreen view;

    private ImageConsumer(ContactContract.ContactScreen view) {
        this.view = view;
    }

    static Consumer create(ContactContract.ContactScreen view) {
        return new ImageConsumer(view);
    }

    @Override
    public void accept(Object item) {
        view.showImage((String) item);
    }
}
