/*
 * RxJava Function that casts its input to a List and upserts every element through store.upsert;
 * EventRepository.deleteEntries uses it for its attendee list.
 */
package com.allenex.eventicious.db;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.List;

final class DeleteItemsFunction implements Function {

    private final ReactiveEntityStore store;

    private DeleteItemsFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function of(final ReactiveEntityStore store) {
        return new DeleteItemsFunction(store);
    }

    @Override
    public Object apply(final Object o) {
        return store.upsert((Iterable) (List) o);
    }
}
