/*
 * Reads SystemClock.uptimeMillis. Its zero is the boot, so it suits measuring intervals but not
 * showing dates.
 */
package com.allenex.eventicious.time;

import android.os.SystemClock;

/**
 * Milliseconds since boot, not counting deep sleep; unaffected by changes of the wall clock.
 */
public final class UptimeClock implements Clock {

    @Override
    public long now() {
        return SystemClock.uptimeMillis();
    }
}
