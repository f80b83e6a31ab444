package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.QuestionEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

/**
 * Passes one QuestionEntity to store. Any other input type fails the cast with ClassCastException.
 */
final class DeleteAttendeeFunction implements h {

    private final ReactiveEntityStore store;

    private DeleteAttendeeFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static h of(final ReactiveEntityStore store) {
        return new DeleteAttendeeFunction(store);
    }

    @Override
    public Object a(final Object o) {
        return store.d((QuestionEntity) o);
    }
}
