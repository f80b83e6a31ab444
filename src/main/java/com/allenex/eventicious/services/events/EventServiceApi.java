/*
 * Defines the contracts of the event services layer. EventServices is a registry that hands out
 * one instance of each service. Its default methods are aliases that return the same objects as
 * getCurrentEvent, getEventStore, getSessions, getNotes and getFavorites. CurrentEventService
 * opens, restores and exposes the current event, and also listens to navigation traversals.
 * Settings are stored per event id and locale through EventSettingsStorage.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.ui.common.navigation.TransitionDispatcher;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface EventServiceApi {
    interface EventServices {
        CurrentEventService getCurrentEvent();
        default CurrentEventService getCurrentEventService() { return getCurrentEvent(); }
        /**
         * Returns the service itself. Restoring happens only when that service's
         * restoreCurrentEvent Completable is subscribed.
         */
        default CurrentEventService restoreCurrentEvent() { return getCurrentEvent(); }
        default CurrentEventService getSessionRepository() { return getCurrentEvent(); }
        default CurrentEventService getRepository() { return getCurrentEvent(); }
        default CurrentEventService getEventRepository() { return getCurrentEvent(); }
        default CurrentEventService getCurrent() { return getCurrentEvent(); }
        EventSettingsStorage getSettingsStorage();
        CurrentEventStore getEventStore();
        default CurrentEventStore getCurrentEventStore() { return getEventStore(); }
        SessionTracker getSessions();
        QuestionsUpdater getNotes();
        FavoriteActions getFavorites();
        default SessionTracker getTransitionListener() { return getSessions(); }
        default QuestionsUpdater getQuestionsUpdater() { return getNotes(); }
        default FavoriteActions getFavoriteActions() { return getFavorites(); }
    }

    /**
     * Extending TraversalListener lets navigation close the current event when the user leaves it.
     */
    interface CurrentEventService extends TransitionDispatcher.TraversalListener {
        Completable switchEvent(long eventId);
        Completable restoreCurrentEvent();
        /**
         * Gives one value for the event open right now, or completes empty when none is open.
         */
        Maybe<EventState> observeCurrentEvent();
        /**
         * Emits the current state and every later one, including "no event" states.
         */
        Observable<EventState> observeEventStates();
        default Maybe<EventState> getEventState() { return observeCurrentEvent(); }
        default Maybe<EventState> getState() { return observeCurrentEvent(); }
        default Observable<EventState> observeState() { return observeEventStates(); }
    }

    interface EventSettingsStorage {
        /**
         * The locale is part of the key, so each event keeps one settings file per locale.
         */
        Single<EventSettings> loadEventSettings(long eventId, String locale);
        Completable saveEventSettings(long eventId, String locale, EventSettings eventSettings);
    }

    interface CurrentEventStore {
        Completable setCurrentEvent(long eventId);
        Completable saveEventData(long eventId, String revision);

        Observable<Long> observeCurrentEvent();
    }

    interface EventState {
        long getEventId();
        Observable<EventSettings> getSettings();
        Observable<List<EventComponent>> getComponents();
        Observable<EventStrings> getStrings();
    }

    interface FavoriteActions {
        /**
         * Passing false for makeFavorite records a removal instead of an addition.
         */
        Completable setSessionFavorite(long eventId, long sessionId, boolean makeFavorite);
        Completable setAttendeeFavorite(long eventId, long attendeeId, boolean makeFavorite);
    }
}
