package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Entry;

import io.reactivex.b.h;
import io.requery.b.b;

/**
 * Passes one Entry to store. Any other input type fails the cast with ClassCastException.
 */
final class DeleteEntityFunction implements h {

    private final b store;

    private DeleteEntityFunction(final b store) {
        this.store = store;
    }

    static h of(final b store) {
        return new DeleteEntityFunction(store);
    }

    @Override
    public Object a(final Object o) {
        return store.c((Entry) o);
    }
}
