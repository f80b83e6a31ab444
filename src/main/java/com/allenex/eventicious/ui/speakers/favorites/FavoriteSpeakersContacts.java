/*
 * Supplies the contacts screen with the current user's favorite speakers for whichever event is
 * current, along with favorite toggling, the analytics tracker and a fixed title. All dependencies
 * are taken from the app component once, at construction. The event id read from the context is
 * fixed at that point, while the current event id comes from the live event-state stream. Both
 * streams start a new query each time the event state changes and drop the previous one.
 */
package com.allenex.eventicious.ui.speakers.favorites;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.contacts.ContactsMvp;
import com.allenex.eventicious.utils.EventUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Iterator;

/**
 * Favorite speakers model
 */
final class FavoriteSpeakersContacts implements ContactsMvp.ContactsModel {

    private final EventServiceApi.CurrentEventService currentEvent;
    private final EventServiceApi.FavoriteActions favoriteService;
    private final EventDataStore.AttendeeDao favoriteDao;
    private final AnalyticsTracker store;

    /**
     * Event id read from the context at construction; each favorites query pairs it with the live
     * event id.
     */
    private final String eventId;

    FavoriteSpeakersContacts(final App.AppComponent component) {
        currentEvent = component.getEventServices().getCurrentEvent();
        favoriteService = component.getEventServices().getFavoriteActions();
        favoriteDao = component.getDatabase().getAttendeeDao();
        store = component.getMedia();
        eventId = EventUtils.getEventId(component.getContext());
    }

    @Override
    public Observable<Iterator<EventDataStore.AttendeeDao.AttendeeRecord>> query() {
        // switchMap cancels the previous favorites query when a new event state arrives, so only
        // the latest event's list is emitted.
        return currentEvent.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .switchMap(eventId -> favoriteDao.getFavorites(eventId, this.eventId));
    }

    @Override
    public Completable setFavorite(final EventDataStore.AttendeeDao.AttendeeRecord attendee, final boolean newValue) {
        // The record's own event and attendee ids are used, so the toggle applies to the event the
        // row came from.
        return favoriteService.setAttendeeFavorite(attendee.getEventId(), attendee.getAttendeeId(), newValue);
    }

    @Override
    public Observable<String> loadNameIndexes() {
        return currentEvent.observeEventStates()
               .map(EventServiceApi.EventState::getEventId)
               .switchMap(SpeakerByIdFunction.of(favoriteDao));
    }

    @Override
    public AnalyticsTracker getTracker() {
        return store;
    }

    @Override
    public String getTitle() {
        return "Favorite speakers";
    }
}
