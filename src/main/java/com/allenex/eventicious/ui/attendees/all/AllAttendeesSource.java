/*
 * Model for the all-attendees list, drawing its data from the current-event service, the attendee
 * DAO and favorite actions obtained from the app component. query and loadNameIndexes both follow
 * the stream of event states and switch to a new DAO stream for each event id. Favorite toggling
 * and analytics are passed straight through to the component services.
 */
package com.allenex.eventicious.ui.attendees.all;

import com.allenex.eventicious.App.AppComponent;
import com.allenex.eventicious.db.EventDataStore.AttendeeDao;
import com.allenex.eventicious.db.EventDataStore.AttendeeDao.AttendeeRecord;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventService;
import com.allenex.eventicious.services.events.EventServiceApi.EventState;
import com.allenex.eventicious.services.events.EventServiceApi.FavoriteActions;
import com.allenex.eventicious.ui.contacts.ContactsMvp.ContactsModel;
import com.allenex.eventicious.utils.EventUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Iterator;

final class AllAttendeesSource implements ContactsModel {

    private final CurrentEventService eventService;
    private final FavoriteActions attendeeLoader;
    private final AttendeeDao attendeeDao;
    private final AnalyticsTracker analytics;

    /**
     * Read once from the context at construction; every query in this instance uses the same
     * value, while littleEventId follows each new event state.
     */
    private final String eventId;

    AllAttendeesSource(final AppComponent component) {
        eventService = component.getEventServices().getCurrentEvent();
        attendeeLoader = component.getEventServices().getFavoriteActions();
        attendeeDao = component.getDatabase().getAttendeeDao();
        analytics = component.getMedia();

        eventId = EventUtils.getEventId(component.getContext());
    }

    @Override
    public Observable<Iterator<AttendeeRecord>> query() {
        // switchMap drops the previous DAO subscription whenever a new event state arrives, so
        // only the latest event's attendee list reaches subscribers.
        return eventService.observeEventStates()
                .map(EventState::getEventId)
                .switchMap(littleEventId -> attendeeDao.findAttendees(littleEventId, eventId));
    }

    @Override
    public Completable setFavorite(final AttendeeRecord attendee, final boolean added) {
        // Uses the record's own event id rather than either id field of this source.
        return attendeeLoader.setAttendeeFavorite(attendee.getEventId(), attendee.getAttendeeId(), added);
    }

    @Override
    public Observable<String> loadNameIndexes() {
        // AttendeeByIdFunction casts each id to Long, so the value EventState.getEventId emits
        // here must be a Long or the stream ends with a ClassCastException.
        return eventService.observeEventStates()
                .map(EventState::getEventId)
                .switchMap(AttendeeByIdFunction.create(attendeeDao));
    }

    @Override
    public AnalyticsTracker getTracker() {
        return analytics;
    }

    @Override
    public String getTitle() {
        // Fixed, unlocalized title returned to the contacts list code.
        return "Attendees";
    }
}
