/*
 * A raw Function that casts its input to ChatRoomUpdate and returns the store's upsert result for
 * that single entity. Instances come only from create, and any other input type throws
 * ClassCastException.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatRoomUpdate;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class UpsertFavoriteFunction implements Function {
    private final ReactiveEntityStore dataStore;

    private UpsertFavoriteFunction(final ReactiveEntityStore dataStore) {
        this.dataStore = dataStore;
    }

    static Function create(final ReactiveEntityStore dataStore) {
        return new UpsertFavoriteFunction(dataStore);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(final Object entity) {
        return dataStore.upsert((ChatRoomUpdate) entity);
    }
}
