/*
 * Loads an event's attendee list as one component of an event load: it reads the latest stored
 * timestamp for the event and locale, asks the attendee service for attendees with that timestamp,
 * and wraps the list in an AttendeeList content item. The chain is built once in the constructor
 * and runs again for each subscriber, so every subscription repeats the timestamp read and the
 * request. Equality on event id and locale lets a set of loaders keep one attendees loader per
 * event and locale.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.content.Attendee;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

final class AttendeesLoader extends ComponentLoaders<AttendeesLoader.AttendeeList> {
    private final long eventId;
    private final String locale;
    private final Single<AttendeeList> attendees;

    private AttendeesLoader(final ApiContract.AttendeeService attendeeService, final EventDataStore.AttendeeDao ratingsDao,
                            final long eventId, final String locale) {
        this.eventId = eventId;
        this.locale = locale;
        // The stored timestamp is read first so the request can carry it, and the wrapping map
        // runs on the io scheduler.
        attendees = ratingsDao.getLatestTimestamp(eventId, locale).flatMap(ts -> attendeeService.loadAttendees(eventId, locale, ts))
                .observeOn(Schedulers.io())
                .map(AttendeeList::new);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super AttendeeList> observer) {
        attendees.subscribe(observer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final AttendeesLoader that = (AttendeesLoader) o;
        return eventId == that.eventId &&
                Objects.equals(locale, that.locale);
    }

    @Override
    public int hashCode() {
        return Objects.hash(locale, eventId);
    }

    static AttendeesLoader create(final ApiContract.AttendeeService attendeeService, final EventDataStore.AttendeeDao ratingsDao,
                                  final long eventId, final String locale) {
        return new AttendeesLoader(attendeeService, ratingsDao, eventId, locale);
    }

    static class AttendeeList implements ContentItem {
        final List<Attendee> attendees;

        AttendeeList(final List<Attendee> attendees) {
            this.attendees = attendees;
        }
    }
}
