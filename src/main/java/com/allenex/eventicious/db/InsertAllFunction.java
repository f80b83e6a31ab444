/*
 * A raw Function that upserts a whole list of entities in one store call and returns the store's
 * upsert result. AttendeeRepositoryImpl.saveAll feeds it the attendee list. The input must be a
 * List, otherwise the cast throws ClassCastException.
 */
package com.allenex.eventicious.db;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.List;

final class InsertAllFunction implements Function {
    private final ReactiveEntityStore dataStore;

    private InsertAllFunction(final ReactiveEntityStore dataStore) {
        this.dataStore = dataStore;
    }

    static Function create(final ReactiveEntityStore dataStore) {
        return new InsertAllFunction(dataStore);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(final Object entity) {
        return dataStore.upsert((Iterable<Object>) (List) entity);
    }
}
