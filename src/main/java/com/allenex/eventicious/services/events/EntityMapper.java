package com.allenex.eventicious.services.events;

import android.support.annotation.NonNull;

import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.AttendeeSummary;

import io.reactivex.functions.Function;

/**
 * Adapts the ThreadDao conversion into an Rx Function so attendee summaries can be mapped inside a
 * stream.
 */
final class EntityMapper implements Function<AttendeeSummary, Object> {
    private final EventsDatabase.ThreadDao source;

    private EntityMapper(@NonNull EventsDatabase.ThreadDao source) {
        this.source = source;
    }

    /**
     * Factory typed as Function, keeping the constructor private.
     */
    static Function<AttendeeSummary, Object> create(@NonNull EventsDatabase.ThreadDao source) {
        return new EntityMapper(source);
    }

    @Override
    public Object apply(@NonNull AttendeeSummary t) {
        return source.convert(t);
    }
}
