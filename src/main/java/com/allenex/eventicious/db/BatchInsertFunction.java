package com.allenex.eventicious.db;

import io.reactivex.b.h;
import io.requery.b.b;

/**
 * Function that writes the given batch of entities back to the store.
 */
final class BatchInsertFunction implements h {

    private final b store;

    private BatchInsertFunction(final b store) {
        this.store = store;
    }

    static h create(final b store) {
        return new BatchInsertFunction(store);
    }

    /**
     * The input must be an Iterable of entities; anything else throws ClassCastException.
     */
    @Override
    public Object a(final Object o) {
        return store.b((Iterable<?>) o);
    }
}
