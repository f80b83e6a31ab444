/*
 * Adapts a name screen into an RxJava Consumer that applies each emitted Boolean as the enabled
 * state of the continue button. The presenter feeds it whether the trimmed name is non-empty.
 */
package com.allenex.eventicious.ui.registration.name;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

final class ContinueButtonConsumer implements Consumer {

    @NonNull
    private final RegName.RegNameScreen view;

    private ContinueButtonConsumer(@NonNull final RegName.RegNameScreen view) {
        this.view = view;
    }

    static Consumer create(@NonNull final RegName.RegNameScreen view) {
        return new ContinueButtonConsumer(view);
    }

    @Override
    public void accept(final Object object) {
        // The cast requires Boolean items; any other item type throws ClassCastException.
        view.setContinueEnabled((Boolean) object);
    }
}
