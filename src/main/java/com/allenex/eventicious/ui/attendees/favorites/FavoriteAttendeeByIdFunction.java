/*
 * RxJava function that maps an id to the attendee DAO's index stream, used with switchMap in
 * FavoriteAttendeesSource.loadNameIndexes.
 */
package com.allenex.eventicious.ui.attendees.favorites;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao;

import io.reactivex.functions.Function;

final class FavoriteAttendeeByIdFunction implements Function {

    private final AttendeeDao dao;

    private FavoriteAttendeeByIdFunction(final AttendeeDao dao) {
        this.dao = dao;
    }

    static Function create(final AttendeeDao dao) {
        return new FavoriteAttendeeByIdFunction(dao);
    }

    @Override
    public Object apply(final Object id) {
        // The id is cast to Long and unboxed, so a null or a value of another type throws and ends
        // the stream with an error.
        return dao.observeAttendeeIndex(((Long) id).longValue());
    }
}
