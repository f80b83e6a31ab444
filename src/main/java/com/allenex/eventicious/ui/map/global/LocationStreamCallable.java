/*
 * Returns the relay's current value on each call. When used with Maybe.fromCallable, a null value,
 * meaning nothing has been stored yet, makes the Maybe complete without a value.
 */
package com.allenex.eventicious.ui.map.global;

import java.util.concurrent.Callable;
import com.jakewharton.rxrelay2.BehaviorRelay;

final class LocationStreamCallable implements Callable {

    private final BehaviorRelay relay;

    private LocationStreamCallable(final BehaviorRelay relay) {
        this.relay = relay;
    }

    @SuppressWarnings("unchecked")
    static Callable of(final BehaviorRelay relay) {
        return new LocationStreamCallable(relay);
    }

    @Override
    public Object call() {
        return relay.getValue();
    }
}
