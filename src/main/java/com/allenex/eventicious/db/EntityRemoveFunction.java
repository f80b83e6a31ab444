package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.QuestionEntity;

import io.reactivex.b.h;
import io.requery.b.b;

/**
 * Unlike the QuestionLikeEntity functions, this one casts its argument to QuestionEntity; any
 * other type throws ClassCastException.
 */
final class EntityRemoveFunction implements h {

    private final b store;

    private EntityRemoveFunction(final b store) {
        this.store = store;
    }

    static h create(final b store) {
        return new EntityRemoveFunction(store);
    }

    @Override
    public Object a(final Object question) {
        return store.b((QuestionEntity) question);
    }
}
