/*
 * Maps a Long from an Rx chain to the DAO's watchTrack result. The value is unboxed to a primitive
 * long first, so a null input fails with NullPointerException.
 */
package com.allenex.eventicious.ui.profile.edit;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.functions.Function;

final class DbLongLookup implements Function {
    private final EventDataStore.AdvertisementDao dao;

    private DbLongLookup(EventDataStore.AdvertisementDao dao) {
        this.dao = dao;
    }

    static Function create(EventDataStore.AdvertisementDao dao) {
        return new DbLongLookup(dao);
    }

    @Override
    public Object apply(Object o) {
        return dao.watchTrack(((Long) o).longValue());
    }
}
