/*
 * Raw Function used by profile() that maps each event id to dao.loadTrack for that event; the cast
 * to long unboxes the value, so a null id throws NullPointerException.
 */
package com.allenex.eventicious.ui.profile.card;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.functions.Function;

final class ProfileLoadFunction implements Function {
    private final EventDataStore.AdvertisementDao dao;

    private ProfileLoadFunction(final EventDataStore.AdvertisementDao dao) {
        this.dao = dao;
    }

    static Function create(final EventDataStore.AdvertisementDao dao) {
        return new ProfileLoadFunction(dao);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(Object eventId) {
        return dao.loadTrack((long) eventId);
    }
}
