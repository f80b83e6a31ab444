/*
 * RxJava function that maps an id to the attendee DAO's index stream, used with switchMap in
 * AllAttendeesSource.loadNameIndexes.
 */
package com.allenex.eventicious.ui.attendees.all;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao;

import io.reactivex.functions.Function;

final class AttendeeByIdFunction implements Function {

    private final AttendeeDao dao;

    private AttendeeByIdFunction(final AttendeeDao dao) {
        this.dao = dao;
    }

    static Function create(final AttendeeDao dao) {
        return new AttendeeByIdFunction(dao);
    }

    @Override
    public Object apply(final Object id) {
        // Casts the raw argument to Long and unboxes it; a null or non-Long id throws.
        return dao.observeAttendeeIndex(((Long) id).longValue());
    }
}
