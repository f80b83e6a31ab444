/*
 * Pairs a load request with the event settings chosen for it, passed from the settings step to the
 * component loading step.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.EventSettings;

final class EventSettingsResult {
    final LoadRequest request;
    final EventSettings settings;

    EventSettingsResult(final LoadRequest request, final EventSettings settings) {
    	this.request = request;
        this.settings = settings;
    }
}
