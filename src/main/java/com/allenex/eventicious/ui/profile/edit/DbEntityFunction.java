/*
 * RxJava function that turns a Long id from the stream into the AdvertisementDao's loadById
 * result. Instances come only from the static factory, since the constructor is private.
 */
package com.allenex.eventicious.ui.profile.edit;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.functions.Function;

final class DbEntityFunction implements Function {
    private final EventDataStore.AdvertisementDao dao;

    private DbEntityFunction(EventDataStore.AdvertisementDao dao) {
        this.dao = dao;
    }

    static Function create(EventDataStore.AdvertisementDao dao) {
        return new DbEntityFunction(dao);
    }

    @Override
    public Object apply(Object o) {
        return dao.loadById((Long) o);
    }
}
