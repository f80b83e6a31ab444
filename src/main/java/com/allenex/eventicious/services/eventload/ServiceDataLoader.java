/*
 * Stores a load result's event settings through saveEventSettings, keyed by the event id and
 * content locale. The completable is obtained from storage once at construction, and each
 * subscription is passed straight to it.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

final class ServiceDataLoader extends Completable {

    private final Completable source;

    private ServiceDataLoader(final EventServiceApi.EventSettingsStorage storage,
                              final LoadResult result) {
        // Reading the ids here means a result with a missing request or settings fails at
        // construction, not on subscription.
        source = storage.saveEventSettings(result.settings.request.request.eventId,
                result.settings.request.contentLocale,
                result.settings.settings);
    }

    @Override
    protected void subscribeActual(final CompletableObserver observer) {
        source.subscribe(observer);
    }

    static ServiceDataLoader create(final EventServiceApi.EventSettingsStorage storage,
                                    final LoadResult result) {
        return new ServiceDataLoader(storage, result);
    }
}
