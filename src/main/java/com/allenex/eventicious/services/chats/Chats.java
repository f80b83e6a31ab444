/*
 * Declares the chat contracts. A provider hands out a SessionFactory, and the factory yields a
 * Session per event id. Sessions expose room operations as Rx Completables or Observables, and
 * separate stream and action interfaces cover a single room.
 */
package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.entities.ChatRoom;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Date;

public interface Chats {

    interface Session {

        enum State {
            STARTED,
            STARTING,
            STOPPED,
            STOPPING
        }

        Completable sendMessage(long roomId, String message);

        Completable sendMessageToRoom(String roomId, long userId, String message);

        Completable joinRoom(String roomId);

        Completable leaveRoom(String roomId);

        Completable openRoom(long roomId);

        Completable closeRoom(long roomId);

        void markRoomRead(String roomId, Date date);

        Completable subscribeRoom(String roomId);

        Observable<Boolean> isRoomOpen(long roomId);
    }

    interface ChatRoomStream {
        Maybe<ChatRoom> getRoom();
        Observable<ChatRoom> observeRoom();
    }

    interface ChatRoomActions {

        Observable<Boolean> observeTyping();

        Completable markAllRead();

        Completable clearHistory();
    }

    interface SessionFactory {
        /**
         * Returns a Maybe, so the result can be empty when no session is produced for that event.
         */
        Maybe<Session> getSession(long eventId);
    }

    interface SessionFactoryProvider {
        SessionFactory getSessionFactory();

        /**
         * Alias that returns getSessionFactory(), so implementers only have to provide that one
         * method.
         */
        default SessionFactory getSessions() {
            return getSessionFactory();
        }
    }
}
