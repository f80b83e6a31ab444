/*
 * Builds the unread-chat badge for one event from two stores. The profile list tells which user is
 * signed in to the event, and the chat store's unread count for that user becomes the badge.
 */
package com.allenex.eventicious.services.app.badge;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;

import io.reactivex.Observable;

/**
 * Badge of the chats of one event: the number of unread messages of the user signed in to the
 * event, 0 while nobody is.
 */
public final class ChatStateSource {

    private final EventDataStore.AdvertisementDao profiles;
    private final EventDataStore.ChatDao chats;
    private final long eventId;

    public ChatStateSource(EventDataStore.AdvertisementDao profiles, EventDataStore.ChatDao chats, long eventId) {
        this.profiles = profiles;
        this.chats = chats;
        this.eventId = eventId;
    }

    public Observable<AppEvent> observe() {
        // distinctUntilChanged after the user lookup keeps a profile-list update with the same
        // user from restarting the unread-count query. switchMap drops the old user's count when
        // the user changes. For example, a profile (event 5, user 42) with 3 unread messages gives
        // AppEvent(3).
        return profiles.loadTracks()
                .map(list -> {
                    for (Advertisement2 profile : list) {
                        if (profile.getEventId() == eventId) {
                            return profile.getUserId();
                        }
                    }
                    // No profile belongs to this event, so -1 marks nobody signed in and leads to
                    // a badge of 0.
                    return -1L;
                })
                .distinctUntilChanged()
                .switchMap(userId -> userId == -1L
                        ? Observable.just(0)
                        : chats.observeUnreadCount(userId))
                .map(AppEvent::of)
                .distinctUntilChanged();
    }
}
