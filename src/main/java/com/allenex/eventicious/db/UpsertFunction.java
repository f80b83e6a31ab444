/*
 * A raw Function that casts its input to ChatRoomEntity and returns the store's upsert result for
 * it. Instances come only from create, and other input types throw ClassCastException.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatRoomEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class UpsertFunction implements Function {
    private final ReactiveEntityStore dataStore;

    private UpsertFunction(final ReactiveEntityStore dataStore) {
        this.dataStore = dataStore;
    }

    static Function create(final ReactiveEntityStore dataStore) {
        return new UpsertFunction(dataStore);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(final Object entity) {
        return dataStore.upsert((ChatRoomEntity) entity);
    }
}
