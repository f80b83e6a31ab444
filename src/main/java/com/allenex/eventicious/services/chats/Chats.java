package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.entities.ChatRoom;

import io.reactivex.a_2;
import io.reactivex.i;
import io.reactivex.l;

import java.util.Date;

/**
 * Chat service contracts. Some room methods take a long id and others a String id, so callers must
 * match the form each one expects.
 */
public interface Chats {

    interface Session {

        /**
         * STARTING and STOPPING are in-progress states between STOPPED and STARTED.
         */
        enum State {
            STARTED,
            STARTING,
            STOPPED,
            STOPPING
        }

        a_2 sendMessage(long roomId, String message);

        a_2 sendMessageToRoom(String roomId, long userId, String message);

        a_2 joinRoom(String roomId);

        a_2 leaveRoom(String roomId);

        a_2 openRoom(long roomId);

        a_2 closeRoom(long roomId);

        /**
         * Returns nothing, unlike the other Session operations that return a_2, so there is no
         * completion or error to observe.
         */
        void markRoomRead(String roomId, Date date);

        a_2 subscribeRoom(String roomId);

        l<Boolean> isRoomOpen(long roomId);
    }

    interface ChatRoomStream {
        i<ChatRoom> getRoom();
        l<ChatRoom> observeRoom();
    }

    interface ChatRoomActions {

        l<Boolean> observeTyping();

        a_2 markAllRead();

        a_2 clearHistory();
    }

    interface SessionFactory {
        /**
         * Sessions are requested per event id.
         */
        i<Session> getSession(long eventId);
    }

    interface SessionFactoryProvider {
        SessionFactory getSessionFactory();
    }
}
