package com.allenex.eventicious.ui.profile.edit;

import io.reactivex.b.g;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores each received value in target. The value must be a List, or a ClassCastException is
 * thrown.
 */
final class ReferenceSetter implements g {
    private final AtomicReference target;

    private ReferenceSetter(AtomicReference target) {
        this.target = target;
    }

    static g create(AtomicReference target) {
        return new ReferenceSetter(target);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void b(Object t) {
        target.set((List) t);
    }
}
