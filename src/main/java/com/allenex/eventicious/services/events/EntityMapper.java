/*
 * Adapts the ThreadDao's saveAttendee call to an RxJava Function, so a stream of AttendeeSummary
 * values can be saved with an operator such as flatMap.
 */
package com.allenex.eventicious.services.events;

import android.support.annotation.NonNull;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.AttendeeSummary;

import io.reactivex.Single;
import io.reactivex.functions.Function;

final class EntityMapper implements Function<AttendeeSummary, Single<AttendeeSummary>> {
    private final EventDataStore.ThreadDao source;

    private EntityMapper(@NonNull EventDataStore.ThreadDao source) {
        this.source = source;
    }

    /**
     * This is the only way to build one, since the constructor is private; the result is typed as
     * the bare Function.
     */
    static Function<AttendeeSummary, Single<AttendeeSummary>> create(@NonNull EventDataStore.ThreadDao source) {
        return new EntityMapper(source);
    }

    @Override
    public Single<AttendeeSummary> apply(@NonNull AttendeeSummary t) {
        return source.saveAttendee(t);
    }
}
