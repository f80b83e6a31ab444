/*
 * Persists the accepted flag through a StateStore under one key, exposing reads and writes as
 * deferred Rx sources.
 */
package com.allenex.eventicious.services.acceptance;

import android.content.Context;

import com.allenex.eventicious.services.StateStore;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class PreferenceAcceptanceStore implements AcceptanceStore {

    private static final String ACCEPTED_KEY = "accepted";

    private final StateStore storage;

    public PreferenceAcceptanceStore(final Context context) {
        storage = new StateStore(context);
    }

    @Override
    public Single<Boolean> isAccepted() {
        // Wrapping the store in fromCallable defers the read until subscription; false is passed
        // as the fallback for the key.
        return Single.fromCallable(() -> storage)
            .map(store -> store.getBoolean2(ACCEPTED_KEY, false));
    }

    @Override
    public Completable accept() {
        return Completable.fromAction(() -> storage.putBoolean2(ACCEPTED_KEY, true));
    }
}
