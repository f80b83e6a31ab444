/*
 * Untyped Rx consumer that forwards each value it receives to the model's setPhone.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import io.reactivex.functions.Consumer;

final class PhoneConsumer implements Consumer {
    private final RegConfirmationContract.Model model;

    private PhoneConsumer(RegConfirmationContract.Model model) {
        this.model = model;
    }

    static Consumer create(RegConfirmationContract.Model model) {
        return new PhoneConsumer(model);
    }

    @Override
    public void accept(Object t) {
        // Each value must be a String; anything else fails the cast with ClassCastException.
        model.setPhone((String) t);
    }
}
