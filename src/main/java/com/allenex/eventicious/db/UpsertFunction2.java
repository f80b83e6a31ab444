/*
 * Wraps a requery update, not an upsert, of one FavoriteEntity as an RxJava Function.
 * FavoriteRepository.markSynced passes it to flatMap after setting the server id; any other input
 * fails the cast.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.FavoriteEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class UpsertFunction2 implements Function {

    private final ReactiveEntityStore store;

    private UpsertFunction2(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function create(final ReactiveEntityStore store) {
        return new UpsertFunction2(store);
    }

    @Override
    public Object apply(final Object o) {
        return store.update((FavoriteEntity) o);
    }
}
