// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics), which no
// registry serves; written from the app's callers.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the hits of its trackers and dispatches them to the log (this machine has no analytics
 * server).
 */
public class GoogleAnalytics {
    private static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    private final List<Map<String, String>> pending = new ArrayList<>();
    /**
     * Zero by default, so each hit is logged as it is queued; with a positive period hits wait for
     * f(), since no timer runs, where Google Analytics dispatches on its period.
     */
    private int dispatchPeriod;
    private boolean dryRun;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(final Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Sets the local dispatch period in seconds. */
    public void a(final int seconds) {
        dispatchPeriod = seconds;
    }

    /** Sets dry run: hits are dropped instead of dispatched. */
    public void a(final boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(final String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** Dispatches the waiting hits. */
    public synchronized void f() {
        for (Map<String, String> hit : pending) {
            if (!dryRun) {
                Log.i(TAG, "Hit: " + hit);
            }
        }
        pending.clear();
    }

    synchronized void queue(final Map<String, String> hit) {
        pending.add(hit);
        if (dispatchPeriod <= 0) {
            f();
        }
    }
}
