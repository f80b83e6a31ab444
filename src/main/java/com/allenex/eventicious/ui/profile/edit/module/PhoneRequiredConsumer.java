/*
 * Sets a phone input view's required state from each Boolean emitted by a field's enabled-change
 * stream. The view is fixed when the consumer is created, so each binding in PhoneInputModule
 * makes its own instance.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;

import com.allenex.eventicious.ui.profile.views.PhoneInputView;

import io.reactivex.functions.Consumer;

final class PhoneRequiredConsumer implements Consumer {
    private final PhoneInputView view;

    private PhoneRequiredConsumer(@NonNull final PhoneInputView view) {
        this.view = view;
    }

    @NonNull
    static Consumer create(@NonNull final PhoneInputView view) {
        return new PhoneRequiredConsumer(view);
    }

    @Override
    public void accept(Object required) {
        this.view.setRequired((Boolean) required);
    }
}
