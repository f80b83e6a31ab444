/*
 * Adapts a ReactiveEntityStore into an RxJava Function whose apply casts its argument to
 * QuestionEntity and returns the result of store.update, so it can be passed to map or flatMap.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.QuestionEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class EntityRemoveFunction implements Function {

    private final ReactiveEntityStore store;

    private EntityRemoveFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function create(final ReactiveEntityStore store) {
        return new EntityRemoveFunction(store);
    }

    @Override
    public Object apply(final Object question) {
        // An argument that is not a QuestionEntity throws ClassCastException here, and RxJava
        // delivers it as an onError.
        return store.update((QuestionEntity) question);
    }
}
