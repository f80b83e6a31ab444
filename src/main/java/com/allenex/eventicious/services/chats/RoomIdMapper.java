package com.allenex.eventicious.services.chats;

import io.reactivex.b.h;

/**
 * Function adapter that sends each element to delegate.sync. Any input that is not a String fails
 * with ClassCastException.
 */
final class RoomIdMapper implements h {

    private final RoomSyncer2 delegate;

    private RoomIdMapper(RoomSyncer2 delegate) {
        this.delegate = delegate;
    }

    static h of(RoomSyncer2 delegate) {
        return new RoomIdMapper(delegate);
    }

    @Override
    public Object a(Object id) {
        return delegate.sync((String) id);
    }
}
