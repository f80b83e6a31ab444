/*
 * Adapts the store's upsert to an untyped RxJava Function. apply casts its input to an Iterable
 * and returns the store's reactive upsert of those entities. Instances come only from create.
 */
package com.allenex.eventicious.db;

import io.requery.reactivex.ReactiveEntityStore;

/**
 * Passes a collection of entities to a data store.
 */
final class BatchInserter implements io.reactivex.functions.Function {

    private final ReactiveEntityStore store;

    private BatchInserter(final ReactiveEntityStore store) {
        this.store = store;
    }

    static io.reactivex.functions.Function create(final ReactiveEntityStore store) {
        return new BatchInserter(store);
    }

    @Override
    public Object apply(final Object t) {
        return store.upsert((Iterable<Object>) t);
    }
}
