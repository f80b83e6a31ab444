package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.QuestionEntity;

import io.reactivex.b.h;
import io.requery.b.b;

/**
 * Passes one QuestionEntity to store. Any other input type fails the cast with ClassCastException.
 */
final class UpsertAttendeeFunction implements h {

    private final b store;

    private UpsertAttendeeFunction(final b store) {
        this.store = store;
    }

    static h of(final b store) {
        return new UpsertAttendeeFunction(store);
    }

    @Override
    public Object a(final Object o) {
        return store.c((QuestionEntity) o);
    }
}
