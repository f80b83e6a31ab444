package com.allenex.eventicious.services.acceptance;

import android.content.Context;

import com.allenex.eventicious.services.StateStore;

import io.reactivex.a_2;
import io.reactivex.s;

public final class PreferenceAcceptanceStore implements AcceptanceStore {

    private static final String ACCEPTED_KEY = "accepted";

    private final StateStore storage;

    public PreferenceAcceptanceStore(final Context context) {
        storage = new StateStore(context);
    }

    @Override
    public s<Boolean> isAccepted() {
        // Reads "accepted" from the StateStore, giving false when the key was never written.
        return s.b(() -> storage)
            .e(store -> store.getBoolean(ACCEPTED_KEY, false));
    }

    @Override
    public a_2 accept() {
        // Always writes true; nothing in this class sets it back to false.
        return a_2.a(() -> storage.putBoolean(ACCEPTED_KEY, true));
    }
}
