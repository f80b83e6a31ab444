/*
 * RxJava Function that casts its input to a String room id and returns the delegate's sync result
 * for it. Any other input type throws ClassCastException.
 */
package com.allenex.eventicious.services.chats;

import io.reactivex.functions.Function;

final class RoomIdMapper implements Function {

    private final RoomSyncer2 delegate;

    private RoomIdMapper(RoomSyncer2 delegate) {
        this.delegate = delegate;
    }

    static Function of(RoomSyncer2 delegate) {
        return new RoomIdMapper(delegate);
    }

    @Override
    public Object apply(Object id) {
        return delegate.sync((String) id);
    }
}
