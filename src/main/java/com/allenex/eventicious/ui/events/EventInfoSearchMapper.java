package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.EventInfo;

import io.reactivex.a_2;

import java.util.List;

/**
 * Maps a downloaded list to findEventsFor on the DAO. The past-events chain runs it before reading
 * all stored events again.
 */
final class EventInfoSearchMapper implements io.reactivex.b.h<List<EventInfo>, a_2> {
    private final EventsDatabase.EventsDao source;

    private EventInfoSearchMapper(final EventsDatabase.EventsDao source) {
        this.source = source;
    }

    static io.reactivex.b.h<List<EventInfo>, a_2> of(
            final EventsDatabase.EventsDao source) {
        return new EventInfoSearchMapper(source);
    }

    @Override
    public a_2 a(final List<EventInfo> events) {
        return source.findEventsFor(events);
    }
}
