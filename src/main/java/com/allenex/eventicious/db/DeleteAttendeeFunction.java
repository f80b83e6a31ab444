package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.QuestionEntity;

import io.reactivex.b.h;
import io.requery.b.b;

/**
 * Passes one QuestionEntity to store. Any other input type fails the cast with ClassCastException.
 */
final class DeleteAttendeeFunction implements h {

    private final b store;

    private DeleteAttendeeFunction(final b store) {
        this.store = store;
    }

    static h of(final b store) {
        return new DeleteAttendeeFunction(store);
    }

    @Override
    public Object a(final Object o) {
        return store.d((QuestionEntity) o);
    }
}
