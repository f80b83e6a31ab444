package com.allenex.eventicious.ui.react;

import com.facebook.react.bridge.aa;

import io.reactivex.b.g;

/**
 * Passes each value to the promise. Anything other than a Throwable fails the cast.
 */
final class ReactErrorConsumer implements g {

    private final aa promise;

    private ReactErrorConsumer(aa promise) {
        this.promise = promise;
    }

    static g create(aa promise) {
        return new ReactErrorConsumer(promise);
    }

    @Override
    public void b(Object o) {
        promise.a((Throwable) o);
    }
}
