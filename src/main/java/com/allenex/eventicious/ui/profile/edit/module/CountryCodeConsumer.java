/*
 * Sets each emitted value on a phone input view as its country code by casting it to Country2.
 * PhoneInputModule feeds it the adapter's country-code stream, so an emission of any other type
 * fails at the cast.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;

import com.allenex.eventicious.ui.profile.edit.Country2;
import com.allenex.eventicious.ui.profile.views.PhoneInputView;

import io.reactivex.functions.Consumer;

final class CountryCodeConsumer implements Consumer {
    private final PhoneInputView view;

    private CountryCodeConsumer(@NonNull final PhoneInputView view) {
        this.view = view;
    }

    @NonNull
    static Consumer create(@NonNull final PhoneInputView view) {
        return new CountryCodeConsumer(view);
    }

    @Override
    public void accept(Object item) {
        this.view.setCountryCode((Country2) item);
    }
}
