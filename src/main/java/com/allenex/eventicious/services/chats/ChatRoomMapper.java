/*
 * RxJava Function that takes a ChatRoomUpdate, passes it to the DAO's deleteRoom and returns
 * whatever that call returns, for use in map or flatMap chains.
 */
package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomUpdate;

import io.reactivex.functions.Function;

final class ChatRoomMapper implements Function {

    private final EventDataStore.ChatDao dao;

    private ChatRoomMapper(EventDataStore.ChatDao dao) {
        this.dao = dao;
    }

    static Function of(EventDataStore.ChatDao dao) {
        return new ChatRoomMapper(dao);
    }

    @Override
    public Object apply(Object roomUpdate) {
        // An input that is not a ChatRoomUpdate throws ClassCastException here.
        return dao.deleteRoom((ChatRoom) (ChatRoomUpdate) roomUpdate);
    }
}
