package com.allenex.eventicious.db;

import io.reactivex.b.h;
import io.requery.b.b;

import java.util.List;

/**
 * Same body as DeleteItemsFunction: the received List goes to store as one Iterable.
 */
final class DeleteTagsFunction implements h {

    private final b store;

    private DeleteTagsFunction(final b store) {
        this.store = store;
    }

    static h of(final b store) {
        return new DeleteTagsFunction(store);
    }

    @Override
    public Object a(final Object o) {
        return store.b((Iterable) (List) o);
    }
}
