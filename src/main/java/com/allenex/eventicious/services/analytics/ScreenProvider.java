/*
 * Declares a single read of the current screen name, with the same signature AnalyticsTracker
 * offers.
 */
package com.allenex.eventicious.services.analytics;

public interface ScreenProvider
{
    String getScreenName();
}
