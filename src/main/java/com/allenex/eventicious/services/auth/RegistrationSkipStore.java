/*
 * Records per event, through the shared StateStore, whether registration was skipped. Both calls
 * defer the store access until subscription, so nothing is read or written unless the returned
 * Single or Completable is subscribed.
 */
package com.allenex.eventicious.services.auth;

import com.allenex.eventicious.services.StateStore;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Keeps in the event's preferences whether the user skipped registration for it.
 */
final class RegistrationSkipStore implements AuthApi.RegistrationSkipApi {

    private static final String KEY_SKIPPED = "registration_skipped";

    private final StateStore store;

    RegistrationSkipStore(StateStore store) {
        this.store = store;
    }

    @Override
    public Single<Boolean> isRegistrationSkipped(long eventId) {
        // Defaults to false, so an event that was never marked reads as not skipped.
        return Single.fromCallable(() -> store.getEventBoolean(eventId, KEY_SKIPPED, false));
    }

    @Override
    public Completable markRegistrationSkipped(Long eventId) {
        return Completable.fromAction(() -> store.putEventBoolean(eventId, KEY_SKIPPED, true));
    }
}
