/*
 * Raw RxJava function that looks up an attendee by id in the given DAO;
 * FavoriteSpeakersContacts.loadNameIndexes uses it as its switchMap mapper.
 */
package com.allenex.eventicious.ui.speakers.favorites;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.functions.Function;

final class SpeakerByIdFunction implements Function {

    private final EventDataStore.AttendeeDao speakers;

    private SpeakerByIdFunction(final EventDataStore.AttendeeDao speakers) {
        this.speakers = speakers;
    }

    static Function of(final EventDataStore.AttendeeDao speakers) {
        return new SpeakerByIdFunction(speakers);
    }

    @Override
    public Object apply(final Object speakerId) {
        // The input must be a boxed Long; any other type makes the cast throw ClassCastException.
        return speakers.getAttendeeById((long) speakerId);
    }
}
