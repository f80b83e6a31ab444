/*
 * Wraps the promise field as an RxJava Consumer for errors: accept casts each value to Throwable
 * and passes it to promise.a, throwing ClassCastException for any other type.
 */
package com.allenex.eventicious.ui.react;

import com.facebook.react.bridge.aa;

import io.reactivex.functions.Consumer;

final class ReactErrorConsumer implements Consumer {

    private final aa promise;

    private ReactErrorConsumer(aa promise) {
        this.promise = promise;
    }

    static Consumer create(aa promise) {
        return new ReactErrorConsumer(promise);
    }

    @Override
    public void accept(Object o) {
        promise.a((Throwable) o);
    }
}
