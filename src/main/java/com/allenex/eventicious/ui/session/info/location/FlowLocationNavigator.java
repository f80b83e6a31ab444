/*
 * Opens a map screen by setting a LocationMapKey, built from the map id and title, on the Flow
 * found through the stored context.
 */
package com.allenex.eventicious.ui.session.info.location;

import android.content.Context;

import com.allenex.eventicious.ui.map.location.LocationMapKey;
import com.allenex.eventicious.ui.session.info.location.SessionLocationAdapter.LocationNavigator;

import flow.Flow;

final class FlowLocationNavigator implements LocationNavigator {
    private final Context context;

    FlowLocationNavigator(final Context context) {
        this.context = context;
    }

    @Override
    public void openLocation(String locationId, String title, long mapId) {
        // locationId is not used; only mapId and title reach the key.
        Flow.get(context).set(new LocationMapKey(mapId, title));
    }
}
