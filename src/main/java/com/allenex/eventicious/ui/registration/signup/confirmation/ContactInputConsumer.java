/*
 * Adapts the confirmation model as an RxJava Consumer of strings, so a text stream can be
 * subscribed to it directly and every emitted value is stored through setEmail.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import com.allenex.eventicious.ui.registration.signup.confirmation.RegConfirmationContract.Model;

import io.reactivex.functions.Consumer;

final class ContactInputConsumer implements Consumer<String> {

    private final RegConfirmationContract.Model presenter;

    private ContactInputConsumer(Model presenter) {
        this.presenter = presenter;
    }

    static ContactInputConsumer of(Model presenter) {
        return new ContactInputConsumer(presenter);
    }

    @Override
    public void accept(String it) {
        // Writes to the email field whatever the selected confirmation type is; the SMS path reads
        // phone instead.
        presenter.setEmail(it);
    }
}
