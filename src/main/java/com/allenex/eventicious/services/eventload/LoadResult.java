/*
 * Holds the settings result and the content items gathered by EventLoader, for the resource and
 * database steps that follow.
 */
package com.allenex.eventicious.services.eventload;

import java.util.List;

final class LoadResult {
    final EventSettingsResult settings;
    final List<ContentItem> items;

    LoadResult(final EventSettingsResult settings, final List<ContentItem> items) {
        this.settings = settings;
        this.items = items;
    }
}
