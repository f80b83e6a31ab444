/*
 * Wraps the promise field as an RxJava Consumer for results: accept casts each value to
 * WritableNativeMap and passes it to promise.a, so any other type throws ClassCastException.
 */
package com.allenex.eventicious.ui.react;

import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.aa;

import io.reactivex.functions.Consumer;

final class ReactSuccessConsumer implements Consumer {

    private final aa promise;

    private ReactSuccessConsumer(aa promise) {
        this.promise = promise;
    }

    static Consumer create(aa promise) {
        return new ReactSuccessConsumer(promise);
    }

    @Override
    public void accept(Object o) {
        promise.a((WritableNativeMap) o);
    }
}
