/*
 * RxJava Function that casts its input to QuestionEntity and returns store.delete for it, a
 * Completable that AttendeeRepository.deleteAttendee completes with through flatMapCompletable.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.QuestionEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class DeleteAttendeeFunction implements Function {

    private final ReactiveEntityStore store;

    private DeleteAttendeeFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function of(final ReactiveEntityStore store) {
        return new DeleteAttendeeFunction(store);
    }

    @Override
    public Object apply(final Object o) {
        return store.delete((QuestionEntity) o);
    }
}
