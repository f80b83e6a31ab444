/*
 * Raw RxJava function that maps an event id to the attendee DAO's name index. It is used in a
 * switchMap, so the value from getNameIndex is subscribed to as the inner source.
 */
package com.allenex.eventicious.ui.speakers.all;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.functions.Function;

final class SpeakerLookupFunction implements Function {
    private final EventDataStore.AttendeeDao speakers;

    private SpeakerLookupFunction(EventDataStore.AttendeeDao track) {
        speakers = track;
    }

    static Function create(EventDataStore.AttendeeDao speakers) {
        return new SpeakerLookupFunction(speakers);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The unboxing cast needs a Long; any other type throws ClassCastException here.
        final long id = (long) obj;
        return speakers.getNameIndex(id);
    }
}
