/*
 * RxJava Function that casts its input to a List and upserts every element through store.upsert;
 * EventRepository.deleteLinks uses it for its tag list.
 */
package com.allenex.eventicious.db;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.List;

final class DeleteLinksFunction implements Function {

    private final ReactiveEntityStore store;

    private DeleteLinksFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function of(final ReactiveEntityStore store) {
        return new DeleteLinksFunction(store);
    }

    @Override
    public Object apply(final Object o) {
        return store.upsert((Iterable) (List) o);
    }
}
