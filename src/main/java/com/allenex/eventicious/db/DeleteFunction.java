package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatRoomEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class DeleteFunction implements h {
    private final ReactiveEntityStore dataStore;

    private DeleteFunction(final ReactiveEntityStore dataStore) {
        this.dataStore = dataStore;
    }

    static h create(final ReactiveEntityStore dataStore) {
        return new DeleteFunction(dataStore);
    }

    /**
     * Accepts only ChatRoomEntity; any other item fails the cast with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object a(final Object entity) {
        return dataStore.d((ChatRoomEntity) entity);
    }
}
