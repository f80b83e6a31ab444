package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatRoomEntity;

import io.requery.reactivex.ReactiveEntityStore;

/**
 * Writes a chat message entity and propagates it further.
 * <p>
 * Consumes a chat message, produces a chat message.
 */
final class MessageWriter implements io.reactivex.functions.Function {

    private final ReactiveEntityStore store;

    private MessageWriter(final ReactiveEntityStore store) {
        this.store = store;
    }

    static io.reactivex.functions.Function create(final ReactiveEntityStore store) {
        return new MessageWriter(store);
    }

    /**
     * The input must be a ChatRoomEntity, the entity used for chat messages here. The value the
     * store returns is passed on.
     */
    @Override
    public Object apply(final Object t) {
        return store.update((ChatRoomEntity) t);
    }
}
