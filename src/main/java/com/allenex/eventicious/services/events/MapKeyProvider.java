/*
 * Wraps an event's map component and builds its screen key. createKey returns a MapKey over the
 * inherited key only when both that key and the component's settings are present, and null
 * otherwise.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.components.MapComponent;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.map.MapKey;

/**
 * Map key provider implementation.
 */
public final class MapKeyProvider extends EventComponent<MapComponent> {
    public MapKeyProvider(long eventId, MapComponent component) {
        super(eventId, component);
    }

    @Override
    public ViewFactory createKey() {
        return getKey() == null || getSettings() == null
                ? null
                : new MapKey(getKey());
    }

    public MapComponent.Settings getSettings() {
        return component.getSettings();
    }
}
