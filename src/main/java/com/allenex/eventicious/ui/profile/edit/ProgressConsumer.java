/*
 * Rx consumer that forwards an emitted Integer to the view's setProfileProgress. A non-Integer
 * fails the cast and a null fails unboxing.
 */
package com.allenex.eventicious.ui.profile.edit;

import io.reactivex.functions.Consumer;

final class ProgressConsumer implements Consumer {
    private final EditProfileContract.View2 view;

    private ProgressConsumer(EditProfileContract.View2 view) {
        this.view = view;
    }

    static Consumer create(EditProfileContract.View2 view) {
        return new ProgressConsumer(view);
    }

    @Override
    public void accept(Object t) {
        view.setProfileProgress((Integer) t);
    }
}
