package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.QuestionLikeEntity;

import io.reactivex.b.h;
import io.requery.b.b;

/**
 * Holds only the store. The argument must be a QuestionLikeEntity, or the cast throws
 * ClassCastException.
 */
final class EntityUpdateFunction implements h {

    private final b store;

    private EntityUpdateFunction(final b store) {
        this.store = store;
    }

    static h create(final b store) {
        return new EntityUpdateFunction(store);
    }

    @Override
    public Object a(final Object questionLike) {
        return store.c((QuestionLikeEntity) questionLike);
    }
}
