/*
 * Adapts a ReactiveEntityStore into an RxJava Function whose apply casts its argument to
 * QuestionLikeEntity and returns the result of store.delete, so it can be passed to map or
 * flatMap.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.QuestionLikeEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class EntityRefreshFunction implements Function {

    private final ReactiveEntityStore store;

    private EntityRefreshFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function create(final ReactiveEntityStore store) {
        return new EntityRefreshFunction(store);
    }

    @Override
    public Object apply(final Object questionLike) {
        // An argument that is not a QuestionLikeEntity throws ClassCastException here, and RxJava
        // delivers it as an onError.
        return store.delete((QuestionLikeEntity) questionLike);
    }
}
