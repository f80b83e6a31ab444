package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Runs a list of sync actions through the chats store
 */
final class RoomsListMapper implements Function {
    private final EventDataStore.ChatDao store;

    /**
     * Constructor
     *
     * @param store Chats store
     */
    private RoomsListMapper(final EventDataStore.ChatDao store) {
        this.store = store;
    }

    /**
     * Get actions list mapper
     *
     * @param store Chats store
     * @return Mapper that runs the actions
     */
    static Function of(final EventDataStore.ChatDao store) {
        return new RoomsListMapper(store);
    }

    @Override
    public Object apply(final Object input) {
        // The input must be the List<Completable> built in RoomSyncer2.sync. Any other type fails
        // the raw cast at runtime.
        return store.runAllInTransaction((List) input);
    }
}
