/*
 * Adapts an AdvertisementDao lookup into an RxJava Function, so a stream of ids can be mapped to
 * advertisement lookups. Each id goes straight to findTrack, and its Maybe is returned unchanged.
 */
package com.allenex.eventicious.ui.react;

import com.allenex.eventicious.db.EventDataStore;

import com.allenex.eventicious.db.entities.Advertisement2;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

final class ComponentByIdMapper implements Function<Long, Maybe<Advertisement2>> {

    private final EventDataStore.AdvertisementDao repository;

    private ComponentByIdMapper(EventDataStore.AdvertisementDao repository) {
        this.repository = repository;
    }

    static Function<Long, Maybe<Advertisement2>> create(EventDataStore.AdvertisementDao repository) {
        return new ComponentByIdMapper(repository);
    }

    @Override
    public Maybe<Advertisement2> apply(Long o) {
        return repository.findTrack((Long) o);
    }
}
