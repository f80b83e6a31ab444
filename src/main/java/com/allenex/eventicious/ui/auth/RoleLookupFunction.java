/*
 * Rx function that maps an event id to the advertisement record returned by the DAO's
 * findByEventId, used by StartupRouteResolver to check whether the current event has such a
 * record.
 */
package com.allenex.eventicious.ui.auth;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

final class RoleLookupFunction implements Function<Long, Maybe<Advertisement2>> {
    private final EventDataStore.AdvertisementDao settingsQueries;

    private RoleLookupFunction(EventDataStore.AdvertisementDao settingsQueries) {
        this.settingsQueries = settingsQueries;
    }

    static Function<Long, Maybe<Advertisement2>> of(EventDataStore.AdvertisementDao settingsQueries) {
        // Static factory, because the constructor is private.
        return new RoleLookupFunction(settingsQueries);
    }

    @Override
    public Maybe<Advertisement2> apply(Long eventId) throws Exception {
        // When no record exists for the id the result is empty, which the caller turns into false.
        return settingsQueries.findByEventId(eventId);
    }
}
