package com.allenex.eventicious.db;

import io.reactivex.b.h;
import io.requery.b.b;

import java.util.Collection;

/**
 * Passes the received value to store as one Iterable. Input that is not a Collection fails the
 * cast.
 */
final class BatchDeleteFunction implements h {

    private final b store;

    private BatchDeleteFunction(final b store) {
        this.store = store;
    }

    static h of(final b store) {
        return new BatchDeleteFunction(store);
    }

    @Override
    public Object a(final Object o) {
        return store.b((Iterable) (Collection) o);
    }
}
