package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatRoomEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class UpsertFunction implements h {
    private final ReactiveEntityStore dataStore;

    private UpsertFunction(final ReactiveEntityStore dataStore) {
        this.dataStore = dataStore;
    }

    static h create(final ReactiveEntityStore dataStore) {
        return new UpsertFunction(dataStore);
    }

    /**
     * Accepts only ChatRoomEntity; any other item fails the cast with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object a(final Object entity) {
        return dataStore.c((ChatRoomEntity) entity);
    }
}
