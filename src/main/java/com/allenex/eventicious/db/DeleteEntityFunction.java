/*
 * RxJava Function that casts its input to Entry and returns store.upsert for it;
 * EventRepository.deleteBooking flatMaps over it and then ignores the saved entity.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Entry;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

final class DeleteEntityFunction implements Function {

    private final ReactiveEntityStore store;

    private DeleteEntityFunction(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function of(final ReactiveEntityStore store) {
        return new DeleteEntityFunction(store);
    }

    @Override
    public Object apply(final Object o) {
        return store.upsert((Entry) o);
    }
}
