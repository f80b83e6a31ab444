package com.allenex.eventicious.db;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.List;

/**
 * Same body as DeleteItemsFunction: the received List goes to store as one Iterable.
 */
final class DeleteTagsFunction implements h {

    private final ReactiveEntityStore store;

    private DeleteTagsFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static h of(final ReactiveEntityStore store) {
        return new DeleteTagsFunction(store);
    }

    @Override
    public Object a(final Object o) {
        return store.b((Iterable) (List) o);
    }
}
