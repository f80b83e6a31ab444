/*
 * Builds one shared badge stream when it is constructed. The current event's id picks a
 * ChatStateSource, whose unread count becomes the badge. The stream starts at 0, drops repeated
 * badges, and is shared by all subscribers, with the last badge replayed to late ones.
 */
package com.allenex.eventicious.services.app.badges;

import android.content.Context;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.badge.AppEvent;
import com.allenex.eventicious.services.app.badge.ChatStateSource;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.LocaleManager;

import io.reactivex.Observable;

/**
 * Badge of the navigation button: the unread chat messages of the current event.
 */
public final class BadgeProviderImpl implements AppContracts.BadgeProvider {

    /**
     * Built once in the constructor and handed to every caller, so all subscribers share one
     * upstream subscription.
     */
    private final Observable<AppEvent> badges;

    /**
     * Only the current event and the profile and chat stores take part in the badge; the other
     * parts are accepted as the component hands them over.
     */
    public BadgeProviderImpl(Context context,
                             EventServiceApi.CurrentEventService currentEvent,
                             EventServiceApi.EventSettingsStorage settingsStorage,
                             EventDataStore.AdvertisementDao profiles,
                             EventDataStore.ChatDao chats,
                             EventDataStore.ChatRoomDao events,
                             LocaleManager localeManager,
                             StateStore stateStore) {
        // switchMap ends the previous event's ChatStateSource when the event changes. An id of -1
        // gives a badge of 0 without reading the stores. startWith gives a subscriber a badge
        // before the first event state arrives, and the second distinctUntilChanged drops the
        // repeated 0 that follows when no event is current. replay(1).refCount subscribes upstream
        // for the first subscriber and lets go when the last one leaves.
        badges = currentEvent.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .distinctUntilChanged()
                .switchMap(eventId -> eventId == -1L
                        ? Observable.just(AppEvent.of(0))
                        : new ChatStateSource(profiles, chats, eventId).observe())
                .startWith(AppEvent.of(0))
                .distinctUntilChanged()
                .replay(1)
                .refCount();
    }

    @Override
    public Observable<AppEvent> getBadges() {
        return badges;
    }
}
