package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomUpdate;

import io.reactivex.b.h;

/**
 * Function adapter that passes each ChatRoomUpdate to the DAO as a ChatRoom. The input must be a
 * ChatRoomUpdate, or the cast throws ClassCastException.
 */
final class ChatRoomMapper implements h {

    private final EventsDatabase.ChatDao dao;

    private ChatRoomMapper(EventsDatabase.ChatDao dao) {
        this.dao = dao;
    }

    static h of(EventsDatabase.ChatDao dao) {
        return new ChatRoomMapper(dao);
    }

    @Override
    public Object a(Object roomUpdate) {
        return dao.a((ChatRoom) (ChatRoomUpdate) roomUpdate);
    }
}
