// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which no registry
// serves; written from the app's callers.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends hits under a tracking id, with the current screen name; the hits wait in its
 * {@link GoogleAnalytics} until dispatched.
 */
public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(final GoogleAnalytics analytics, final String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    /** Sets the screen name sent with the following hits. */
    public void a(final String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit built by {@link HitBuilders}. */
    public void a(final Map<String, String> hit) {
        final Map<String, String> params = new HashMap<>(hit);
        params.put("&tid", trackingId);
        if (screenName != null) {
            params.put("&cd", screenName);
        }
        analytics.queue(params);
    }
}
