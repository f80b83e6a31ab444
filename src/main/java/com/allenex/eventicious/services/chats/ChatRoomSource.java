/*
 * Resolves the chat room tied to one user id. An advertisement record is loaded for userId, and
 * its getUserId value is used as the other side. The DAO then looks up the room between appId and
 * that value.
 */
package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.ChatRoom;

import io.reactivex.functions.Function;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;

public final class ChatRoomSource implements Chats.ChatRoomStream {

    private final long userId;
    private final long appId;
    private final EventDataStore.AdvertisementDao roomDao;
    private final EventDataStore.ChatDao chatDao;

    public ChatRoomSource(long userId, long appId, EventDataStore.AdvertisementDao roomDao, EventDataStore.ChatDao chatDao) {
        this.userId = userId;
        this.appId = appId;
        this.roomDao = roomDao;
        this.chatDao = chatDao;
    }

    @Override
    public Maybe<ChatRoom> getRoom() {
        // One-shot lookup: the result is empty when either the record or the room is missing.
        return roomDao.watchTrack(userId).
                map(Advertisement2::getUserId).
                flatMap((Function<Long, MaybeSource<? extends ChatRoom>>) roomId -> chatDao.findRoomBetween(appId, roomId));
    }

    @Override
    public Observable<ChatRoom> observeRoom() {
        // Each new record emission switches to a fresh room observation and drops the previous
        // one, so only the latest value is followed.
        return roomDao.loadTrack(userId).
                map(Advertisement2::getUserId).
                switchMap(roomId -> chatDao.observeRoomBetween(appId, roomId));
    }
}
