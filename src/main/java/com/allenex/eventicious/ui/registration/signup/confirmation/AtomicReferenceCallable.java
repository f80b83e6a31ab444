/*
 * Wraps an AtomicReference as a Callable that reads the current value each time it is called, so a
 * Maybe.fromCallable built on it sees the latest value set and completes empty while the reference
 * still holds null.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

final class AtomicReferenceCallable<T> implements Callable<T> {

    private final AtomicReference<T> reference;

    private AtomicReferenceCallable(AtomicReference<T> reference) {
        this.reference = reference;
    }

    static <T> AtomicReferenceCallable<T> of(AtomicReference<T> reference) {
        return new AtomicReferenceCallable<>(reference);
    }

    @Override
    public T call() {
        return reference.get();
    }
}
