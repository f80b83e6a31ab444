package com.allenex.eventicious.ui.react;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.functions.Function;

/**
 * Looks up an advertisement by id. The input must be a Long, or the cast throws
 * ClassCastException.
 */
final class ComponentByIdMapper implements Function {

    private final EventDataStore.AdvertisementDao repository;

    private ComponentByIdMapper(EventDataStore.AdvertisementDao repository) {
        this.repository = repository;
    }

    static Function create(EventDataStore.AdvertisementDao repository) {
        return new ComponentByIdMapper(repository);
    }

    @Override
    public Object apply(Object o) {
        return repository.getById((Long) o);
    }
}
