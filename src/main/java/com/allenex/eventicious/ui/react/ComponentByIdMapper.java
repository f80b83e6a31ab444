package com.allenex.eventicious.ui.react;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.b.h;

/**
 * Looks up an advertisement by id. The input must be a Long, or the cast throws
 * ClassCastException.
 */
final class ComponentByIdMapper implements h {

    private final EventDataStore.AdvertisementDao repository;

    private ComponentByIdMapper(EventDataStore.AdvertisementDao repository) {
        this.repository = repository;
    }

    static h create(EventDataStore.AdvertisementDao repository) {
        return new ComponentByIdMapper(repository);
    }

    @Override
    public Object a(Object o) {
        return repository.getById((Long) o);
    }
}
