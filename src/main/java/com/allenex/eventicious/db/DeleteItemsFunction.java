package com.allenex.eventicious.db;

import io.reactivex.b.h;
import io.requery.b.b;

import java.util.List;

/**
 * Passes the received List to store as one Iterable. Element types are not checked here.
 */
final class DeleteItemsFunction implements h {

    private final b store;

    private DeleteItemsFunction(final b store) {
        this.store = store;
    }

    static h of(final b store) {
        return new DeleteItemsFunction(store);
    }

    @Override
    public Object a(final Object o) {
        return store.b((Iterable) (List) o);
    }
}
