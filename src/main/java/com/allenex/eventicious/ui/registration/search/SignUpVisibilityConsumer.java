/*
 * Success consumer for the sign-up availability Single that shows or hides the sign-up area by
 * casting the raw value to Boolean; a null value would throw on unboxing.
 */
package com.allenex.eventicious.ui.registration.search;

import io.reactivex.functions.Consumer;

final class SignUpVisibilityConsumer implements Consumer {

    private final RegSearchContract.SearchView2 view;

    private SignUpVisibilityConsumer(RegSearchContract.SearchView2 view) {
        this.view = view;
    }

    static Consumer create (RegSearchContract.SearchView2 view) {
        return new SignUpVisibilityConsumer(view);
    }

    @Override
    public void accept(Object value) {
        view.setSignUpButtonVisible((Boolean) value);
    }
}
