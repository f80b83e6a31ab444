/*
 * RxJava Function that casts its input to a Collection and passes it as an Iterable to
 * store.upsert, returning the store's result; NoteStore.deleteNotes flatMaps over it.
 */
package com.allenex.eventicious.db;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.Collection;

final class BatchDeleteFunction implements Function {

    private final ReactiveEntityStore store;

    private BatchDeleteFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function of(final ReactiveEntityStore store) {
        return new BatchDeleteFunction(store);
    }

    @Override
    public Object apply(final Object o) {
        return store.upsert((Iterable) (Collection) o);
    }
}
