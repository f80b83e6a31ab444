/*
 * Tracks retry attempts and turns a streak of spaced-out attempts into an exponentially growing
 * wait, capped at maxDelay. Callers record each attempt with recordAttempt, ask getRemainingDelay
 * how long to hold off, and call reset after a success. All three read or change streak and
 * lastAttemptTime under the object's lock.
 */
package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.time.Clock;
import com.allenex.eventicious.time.UptimeClock;

final class Backoff {

    private final Clock clock;
    private final double initialDelay;
    private final double maxDelay;
    private final double multiplier;
    /**
     * Number of attempts counted toward the current delay; 0 means no delay.
     */
    private int streak;
    private long lastAttemptTime;

    Backoff(double initialDelay, double maxDelay, double multiplier) {
        this(new UptimeClock(), initialDelay, maxDelay, multiplier);
    }

    private Backoff(Clock clock, double initialDelay, double maxDelay, double multiplier) {
        this.clock = clock;
        this.initialDelay = initialDelay;
        this.maxDelay = maxDelay;
        this.multiplier = multiplier;
    }

    /**
     * Records an attempt.
     */
    void recordAttempt() {
        final long now = clock.now();
        synchronized (this) {
            final long sinceLastAttempt = now - lastAttemptTime;
            // A first attempt, or one made at least twice maxDelay after the last, restarts the
            // streak at 1. An attempt made before the current delay ran out keeps the streak as it
            // is but still moves lastAttemptTime.
            if (streak == 0 || sinceLastAttempt >= 2 * maxDelay) {
                streak = 1;
            } else if (sinceLastAttempt >= currentDelay()) {
                streak++;
            }
            lastAttemptTime = now;
        }
    }

    /**
     * Gets the delay to wait before the next attempt.
     * @return The delay, 0 means no delay needed.
     **/
    long getRemainingDelay() {
        final long now = clock.now();
        synchronized (this) {
            final long nextAttemptTime = lastAttemptTime + (long) currentDelay();
            return Math.max(0l, nextAttemptTime - now);
        }
    }

    void reset() {
        synchronized (this) {
            streak = 0;
        }
    }

    private double currentDelay() {
        // With initialDelay 1000, multiplier 2 and maxDelay 5000, streaks 1 to 4 give 1000, 2000,
        // 4000 and 5000.
        return streak == 0 ? 0.0 : Math.min(maxDelay, initialDelay * Math.pow(multiplier, streak - 1));
    }
}
