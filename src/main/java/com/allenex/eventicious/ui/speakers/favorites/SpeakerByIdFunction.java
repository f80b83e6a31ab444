package com.allenex.eventicious.ui.speakers.favorites;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.b.h;

/**
 * Takes any Object, so the input type is checked only at run time by the cast below.
 */
final class SpeakerByIdFunction implements h {

    private final EventDataStore.AttendeeDao speakers;

    private SpeakerByIdFunction(final EventDataStore.AttendeeDao speakers) {
        this.speakers = speakers;
    }

    static h of(final EventDataStore.AttendeeDao speakers) {
        return new SpeakerByIdFunction(speakers);
    }

    @Override
    public Object a(final Object speakerId) {
        return speakers.getAttendeeById((long) speakerId);
    }
}
