package com.allenex.eventicious.db;

import io.reactivex.b.h;
import io.requery.b.b;

import java.util.List;

final class InsertAllFunction implements h {
    private final b dataStore;

    private InsertAllFunction(final b dataStore) {
        this.dataStore = dataStore;
    }

    static h create(final b dataStore) {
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
