/*
 * Adapts the advertisement DAO's saveTrack into an RxJava Function so that flatMapCompletable can
 * save a converted profile entity. The raw type lets it accept the entity that ProfileLoader
 * passes.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;

import io.reactivex.functions.Function;

final class ProfileMapper implements Function {

    private final EventDataStore.AdvertisementDao dao;

    private ProfileMapper(final EventDataStore.AdvertisementDao dao) {
        this.dao = dao;
    }

    static Function create(final EventDataStore.AdvertisementDao dao) {
        return new ProfileMapper(dao);
    }

    @Override
    public Object apply(final Object profile) {
        // The input must be an Advertisement2, and any other type throws ClassCastException. The
        // returned value is what saveTrack produces.
        return dao.saveTrack((Advertisement2) profile);
    }
}
