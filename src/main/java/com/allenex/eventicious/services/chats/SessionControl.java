package com.allenex.eventicious.services.chats;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Control specific conference chats
 */
public final class SessionControl implements Chats.ChatRoomActions {
    private final Chats.SessionFactory sessions;
    /**
     * This is the conference key used by the session factory; userId is passed on to each session
     * call.
     */
    private final long eventId;
    private final long userId;

    /**
     * Constructor
     *
     * @param sessions Session container
     * @param eventId  Conference id
     * @param userId   User id
     */
    public SessionControl(final Chats.SessionFactory sessions, final long eventId, final long userId) {
        this.sessions = sessions;
        this.eventId = eventId;
        this.userId = userId;
    }

    @Override
    public Completable markAllRead() {
        // Load session and mark room as read
        return sessions.getSession(eventId)
            .flatMapCompletable(session -> session.openRoom(userId));
    }

    @Override
    public Completable clearHistory() {
        // Load session and clear room history
        return sessions.getSession(eventId)
            .flatMapCompletable(session -> session.closeRoom(userId));
    }

    @Override
    public Observable<Boolean> observeTyping() {
        // Load session and subscribe on typing notifications
        return sessions.getSession(eventId)
            .flatMapObservable(session -> session.isRoomOpen(userId));
    }
}
