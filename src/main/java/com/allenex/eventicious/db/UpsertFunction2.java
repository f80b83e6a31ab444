package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.FavoriteEntity;

import io.reactivex.b.h;
import io.requery.b.b;

/**
 * Writes one FavoriteEntity back through the store. markSynced uses it after setting the server
 * id. Other input fails the cast.
 */
final class UpsertFunction2 implements h {

    private final b store;

    private UpsertFunction2(final b store) {
        this.store = store;
    }

    static h create(final b store) {
        return new UpsertFunction2(store);
    }

    @Override
    public Object a(final Object o) {
        return store.b((FavoriteEntity) o);
    }
}
