/*
 * Applies each Boolean emitted by a field's enabled-change stream to an input view's required
 * state. TextInputModule subscribes it, and a null or non-Boolean emission fails at the cast or
 * unboxing.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;

import com.allenex.eventicious.ui.profile.views.InputView;

import io.reactivex.functions.Consumer;

final class InputRequiredConsumer implements Consumer {
    private final InputView view;

    private InputRequiredConsumer(@NonNull final InputView view) {
        this.view = view;
    }

    @NonNull
    static Consumer create(@NonNull final InputView view) {
        return new InputRequiredConsumer(view);
    }

    @Override
    public void accept(Object required) {
        this.view.setRequired((Boolean) required);
    }
}
