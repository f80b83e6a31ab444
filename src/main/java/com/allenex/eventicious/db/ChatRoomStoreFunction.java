/*
 * Adapts a requery reactive store to an RxJava Function that casts each input to ChatRoomEntity,
 * upserts it and returns the store's upsert result.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatRoomEntity;

final class ChatRoomStoreFunction implements io.reactivex.functions.Function {
    private final io.requery.reactivex.ReactiveEntityStore store;

    private ChatRoomStoreFunction(io.requery.reactivex.ReactiveEntityStore store) {
        this.store = store;
    }

    static io.reactivex.functions.Function create(io.requery.reactivex.ReactiveEntityStore store) {
        return new ChatRoomStoreFunction(store);
    }

    /**
     * Input that is not a ChatRoomEntity throws ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        return this.store.upsert((ChatRoomEntity) obj);
    }
}
