package com.allenex.eventicious.ui.contact;

import io.reactivex.b.g;

/**
 * Casts each item to String and shows it as the image URL. Other types throw ClassCastException.
 */
final class ImageConsumer implements g {
    private final ContactContract.ContactScreen view;

    private ImageConsumer(ContactContract.ContactScreen view) {
        this.view = view;
    }

    static g create(ContactContract.ContactScreen view) {
        return new ImageConsumer(view);
    }

    @Override
    public void b(Object item) {
        view.showImage((String) item);
    }
}
