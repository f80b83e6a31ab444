package com.allenex.eventicious.db;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

/**
 * Function that writes the given batch of entities back to the store.
 */
final class BatchInsertFunction implements Function {

    private final ReactiveEntityStore store;

    private BatchInsertFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function create(final ReactiveEntityStore store) {
        return new BatchInsertFunction(store);
    }

    /**
     * The input must be an Iterable of entities; anything else throws ClassCastException.
     */
    @Override
    public Object apply(final Object o) {
        return store.upsert((Iterable<?>) o);
    }
}
