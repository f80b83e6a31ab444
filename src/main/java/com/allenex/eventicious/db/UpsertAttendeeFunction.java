/*
 * RxJava Function that casts its input to QuestionEntity and returns store.upsert for it, so
 * AttendeeRepository.saveAttendee emits the entity the store hands back.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.QuestionEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class UpsertAttendeeFunction implements Function {

    private final ReactiveEntityStore store;

    private UpsertAttendeeFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function of(final ReactiveEntityStore store) {
        return new UpsertAttendeeFunction(store);
    }

    @Override
    public Object apply(final Object o) {
        return store.upsert((QuestionEntity) o);
    }
}
