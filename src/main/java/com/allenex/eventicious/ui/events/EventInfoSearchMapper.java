/*
 * Adapts the event DAO's save call to a Function returning a Completable, so a list can be stored
 * through flatMapCompletable before the next stage runs. PastEventsSource uses it to persist
 * downloaded events before reading the whole table back.
 */
package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.EventInfo;

import io.reactivex.Completable;

import java.util.List;

import io.reactivex.functions.Function;

final class EventInfoSearchMapper implements Function<List<EventInfo>, Completable> {
    private final EventDataStore.EventInfoDao source;

    private EventInfoSearchMapper(final EventDataStore.EventInfoDao source) {
        this.source = source;
    }

    static Function<List<EventInfo>, Completable> of(
            final EventDataStore.EventInfoDao source) {
        return new EventInfoSearchMapper(source);
    }

    @Override
    public Completable apply(final List<EventInfo> events) {
        return source.save(events);
    }
}
