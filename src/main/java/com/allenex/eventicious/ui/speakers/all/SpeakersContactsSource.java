/*
 * Contacts model for the speakers list. query and loadNameIndexes both follow the current event's
 * state, map it to the event id and switchMap onto a DAO stream for that event. When the event
 * changes, the previous event's stream is dropped. The locale is read once at construction, and
 * the same instance keeps using it. setFavorite delegates using the record's own event and
 * attendee ids.
 */
package com.allenex.eventicious.ui.speakers.all;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.contacts.ContactsMvp;
import com.allenex.eventicious.utils.EventUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Iterator;

final class SpeakersContactsSource implements ContactsMvp.ContactsModel {
    private final EventServiceApi.CurrentEventService speakerService;

    private final EventServiceApi.FavoriteActions speakerRepository;

    private final AnalyticsTracker tracker;

    private final EventDataStore.AttendeeDao speakerTrack;

    private final String locale;

    SpeakersContactsSource(App.AppComponent component) {
        speakerService = component.getEventServices().getCurrentEventService();
        speakerRepository = component.getEventServices().getFavoriteActions();
        speakerTrack = component.getDatabase().getAttendeeDao();
        tracker = component.getMedia();
        locale = EventUtils.getLocale(component.getContext());
    }

    @Override
    public Observable<Iterator<EventDataStore.AttendeeDao.AttendeeRecord>> query() {
        return speakerService.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .switchMap(eventId -> speakerTrack.observeSpeakers(eventId, locale));
    }

    @Override
    public Completable setFavorite(EventDataStore.AttendeeDao.AttendeeRecord record, boolean favorite) {
        return speakerRepository.setAttendeeFavorite(record.getEventId(), record.getAttendeeId(), favorite);
    }

    @Override
    public Observable<String> loadNameIndexes() {
        return speakerService.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .switchMap(SpeakerLookupFunction.create(speakerTrack));
    }

    @Override
    public AnalyticsTracker getTracker() {
        return tracker;
    }

    @Override
    public String getTitle() {
        return "Speakers";
    }
}
