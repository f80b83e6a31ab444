/*
 * Rx consumer that stores each emitted list in a shared AtomicReference so another thread can read
 * the latest value. The presenter uses it to keep its loaded categories.
 */
package com.allenex.eventicious.ui.profile.edit;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class ReferenceSetter implements Consumer {
    private final AtomicReference target;

    private ReferenceSetter(AtomicReference target) {
        this.target = target;
    }

    static Consumer create(AtomicReference target) {
        return new ReferenceSetter(target);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object t) {
        target.set((List) t);
    }
}
