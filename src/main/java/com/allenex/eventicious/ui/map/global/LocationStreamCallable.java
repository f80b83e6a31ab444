package com.allenex.eventicious.ui.map.global;

import java.util.concurrent.Callable;

/**
 * Holds the location relay and returns relay.b() from call(). The raw types are cast back to the
 * location stream by observeLocation.
 */
final class LocationStreamCallable implements Callable {

    private final com.jakewharton.rxrelay2.b relay;

    private LocationStreamCallable(final com.jakewharton.rxrelay2.b relay) {
        this.relay = relay;
    }

    @SuppressWarnings("unchecked")
    static Callable of(final com.jakewharton.rxrelay2.b relay) {
        return new LocationStreamCallable(relay);
    }

    @Override
    public Object call() {
        return relay.b();
    }
}
