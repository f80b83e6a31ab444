package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.EventInfo;

import java.util.List;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Maps a list of events to loadEventsFor on the given DAO. The search chain applies it to the
 * pinned and renamed online results.
 */
final class EventInfoFlattener implements Function<List<EventInfo>, SingleSource<List<EventInfo>>> {
    private final EventsDatabase.EventsDao source;

    private EventInfoFlattener(final EventsDatabase.EventsDao source) {
        this.source = source;
    }

    static Function<List<EventInfo>, SingleSource<List<EventInfo>>> of(
            final EventsDatabase.EventsDao source) {
        return new EventInfoFlattener(source);
    }

    @Override
    public SingleSource<List<EventInfo>> apply(final List<EventInfo> events) {
        return source.loadEventsFor(events);
    }
}
