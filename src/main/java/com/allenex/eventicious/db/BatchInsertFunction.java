package com.allenex.eventicious.db;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

/**
 * Function that writes the given batch of entities back to the store.
 */
final class BatchInsertFunction implements h {

    private final ReactiveEntityStore store;

    private BatchInsertFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static h create(final ReactiveEntityStore store) {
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
