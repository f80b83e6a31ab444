package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.ChatRoom;

import io.reactivex.b.h;
import io.reactivex.i;
import io.reactivex.k;
import io.reactivex.l;

/**
 * Two-step lookup: the user's Advertisement2 record yields a Long room id, which is then read from
 * the chat DAO scoped by appId.
 */
public final class ChatRoomSource implements Chats.ChatRoomStream {

    private final long userId;
    private final long appId;
    private final EventsDatabase.AdvertisementDao roomDao;
    private final EventsDatabase.ChatDao chatDao;

    public ChatRoomSource(long userId, long appId, EventsDatabase.AdvertisementDao roomDao, EventsDatabase.ChatDao chatDao) {
        this.userId = userId;
        this.appId = appId;
        this.roomDao = roomDao;
        this.chatDao = chatDao;
    }

    @Override
    public i<ChatRoom> getRoom() {
        return roomDao.c(userId).
                e(Advertisement2::a).
                a((h<Long, k<? extends ChatRoom>>) roomId -> chatDao.b(appId, roomId));
    }

    @Override
    public l<ChatRoom> observeRoom() {
        return roomDao.b(userId).
                g(Advertisement2::a).
                j(roomId -> chatDao.a(appId, roomId));
    }
}
