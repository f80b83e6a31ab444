/*
 * Raw Consumer that passes each emitted URI to the view's showPhoto; a value that is not a String
 * fails with ClassCastException.
 */
package com.allenex.eventicious.ui.photo;

import io.reactivex.functions.Consumer;

final class PhotoUrlConsumer implements Consumer {
    private final PhotoContract.View2 view;

    private PhotoUrlConsumer(final PhotoContract.View2 view) {
        this.view = view;
    }

    static Consumer create(final PhotoContract.View2 view) {
        return new PhotoUrlConsumer(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object photoUri) {
        view.showPhoto((String) photoUri);
    }
}
