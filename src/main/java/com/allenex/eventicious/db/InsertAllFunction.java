package com.allenex.eventicious.db;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.List;

final class InsertAllFunction implements h {
    private final ReactiveEntityStore dataStore;

    private InsertAllFunction(final ReactiveEntityStore dataStore) {
        this.dataStore = dataStore;
    }

    static h create(final ReactiveEntityStore dataStore) {
        return new InsertAllFunction(dataStore);
    }

    /**
     * The input must be a List; any other collection fails the cast with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object a(final Object entity) {
        return dataStore.b((Iterable<Object>) (List) entity);
    }
}
