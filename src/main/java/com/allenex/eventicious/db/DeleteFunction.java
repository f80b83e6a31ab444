package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatRoomEntity;

import io.reactivex.b.h;
import io.requery.b.b;

final class DeleteFunction implements h {
    private final b dataStore;

    private DeleteFunction(final b dataStore) {
        this.dataStore = dataStore;
    }

    static h create(final b dataStore) {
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
