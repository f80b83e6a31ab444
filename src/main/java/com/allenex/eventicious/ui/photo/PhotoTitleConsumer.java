/*
 * Raw Consumer that passes each emitted title to the view's setTitle; a value that is not a String
 * fails with ClassCastException.
 */
package com.allenex.eventicious.ui.photo;

import io.reactivex.functions.Consumer;

final class PhotoTitleConsumer implements Consumer {
    private final PhotoContract.View2 view;

    private PhotoTitleConsumer(final PhotoContract.View2 view) {
        this.view = view;
    }

    static Consumer create(final PhotoContract.View2 view) {
        return new PhotoTitleConsumer(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object title) {
        view.setTitle((String) title);
    }
}
