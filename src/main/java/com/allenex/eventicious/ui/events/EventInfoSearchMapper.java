package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.EventInfo;

import io.reactivex.Completable;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Maps a downloaded list to findEventsFor on the DAO. The past-events chain runs it before reading
 * all stored events again.
 */
final class EventInfoSearchMapper implements Function<List<EventInfo>, Completable> {
    private final EventsDatabase.EventsDao source;

    private EventInfoSearchMapper(final EventsDatabase.EventsDao source) {
        this.source = source;
    }

    static Function<List<EventInfo>, Completable> of(
            final EventsDatabase.EventsDao source) {
        return new EventInfoSearchMapper(source);
    }

    @Override
    public Completable apply(final List<EventInfo> events) {
        return source.findEventsFor(events);
    }
}
