package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatRoomUpdate;

import io.reactivex.b.h;
import io.requery.b.b;

final class UpsertFavoriteFunction implements h {
    private final b dataStore;

    private UpsertFavoriteFunction(final b dataStore) {
        this.dataStore = dataStore;
    }

    static h create(final b dataStore) {
        return new UpsertFavoriteFunction(dataStore);
    }

    /**
     * Accepts only ChatRoomUpdate, not an entity; any other item fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object a(final Object entity) {
        return dataStore.c((ChatRoomUpdate) entity);
    }
}
