package com.allenex.eventicious.ui.profile.edit;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.b.h;

/**
 * Unboxes the id before queryById, so a null input throws NullPointerException and a non-Long one
 * ClassCastException.
 */
final class DbLongLookup implements h {
    private final EventDataStore.AdvertisementDao dao;

    private DbLongLookup(EventDataStore.AdvertisementDao dao) {
        this.dao = dao;
    }

    static h create(EventDataStore.AdvertisementDao dao) {
        return new DbLongLookup(dao);
    }

    @Override
    public Object a(Object o) {
        return dao.queryById(((Long) o).longValue());
    }
}
