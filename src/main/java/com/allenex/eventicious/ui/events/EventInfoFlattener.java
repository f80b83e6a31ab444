package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.EventInfo;

import java.util.List;

/**
 * Maps a list of events to loadEventsFor on the given DAO. The search chain applies it to the
 * pinned and renamed online results.
 */
final class EventInfoFlattener implements io.reactivex.b.h<List<EventInfo>, io.reactivex.w<List<EventInfo>>> {
    private final EventsDatabase.EventsDao source;

    private EventInfoFlattener(final EventsDatabase.EventsDao source) {
        this.source = source;
    }

    static io.reactivex.b.h<List<EventInfo>, io.reactivex.w<List<EventInfo>>> of(
            final EventsDatabase.EventsDao source) {
        return new EventInfoFlattener(source);
    }

    @Override
    public io.reactivex.w<List<EventInfo>> a(final List<EventInfo> events) {
        return source.loadEventsFor(events);
    }
}
