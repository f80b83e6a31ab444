/*
 * Rx function that maps an id to the advertisement record returned by the DAO's watchTrack query,
 * for use inside flatMap chains; instances come only from the static factory.
 */
package com.allenex.eventicious.ui.auth;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

final class OffsetLookupFunction implements Function<Long, Maybe<Advertisement2>> {
    private final EventDataStore.AdvertisementDao settingsQueries;

    private OffsetLookupFunction(EventDataStore.AdvertisementDao settingsQueries) {
        this.settingsQueries = settingsQueries;
    }

    /**
     * Returns the plain Function type, so callers depend only on that interface.
     */
    static Function<Long, Maybe<Advertisement2>> of(EventDataStore.AdvertisementDao settingsQueries) {
        return new OffsetLookupFunction(settingsQueries);
    }

    @Override
    public Maybe<Advertisement2> apply(Long id) throws Exception {
        // An empty Maybe from the query passes through as empty, which lets a later switchIfEmpty
        // supply a fallback.
        return settingsQueries.watchTrack(id);
    }
}
