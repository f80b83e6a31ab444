package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;

import com.allenex.eventicious.ui.profile.edit.Country2;
import com.allenex.eventicious.ui.profile.views.PhoneInputView;

import io.reactivex.b.g;

/**
 * Applies each emitted country to the phone view. A value that is not a Country2 makes the cast
 * throw.
 */
final class CountryCodeConsumer implements g {
    private final PhoneInputView view;

    private CountryCodeConsumer(@NonNull final PhoneInputView view) {
        this.view = view;
    }

    @NonNull
    static g create(@NonNull final PhoneInputView view) {
        return new CountryCodeConsumer(view);
    }

    @Override
    public void b(Object item) {
        this.view.setCountryCode((Country2) item);
    }
}
