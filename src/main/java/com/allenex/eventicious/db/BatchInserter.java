package com.allenex.eventicious.db;

import io.requery.b.b;

/**
 * Passes a collection of entities to a data store.
 */
final class BatchInserter implements io.reactivex.b.h {

    private final b store;

    private BatchInserter(final b store) {
        this.store = store;
    }

    static io.reactivex.b.h create(final b store) {
        return new BatchInserter(store);
    }

    /**
     * The input must be an Iterable, or the cast throws ClassCastException. The store's result is
     * returned unchanged.
     */
    @Override
    public Object a(final Object t) {
        return store.b((Iterable<Object>) t);
    }
}
