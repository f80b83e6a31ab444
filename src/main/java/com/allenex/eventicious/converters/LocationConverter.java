/*
 * Converts API locations into LocationEntity rows with a composite local id of event, locale and
 * server id. The server id is also stored on its own, for converters that match locations by
 * getServerId(). toEntityMap runs toEntity over a list and indexes the results by API id.
 */
package com.allenex.eventicious.converters;

import com.allenex.eventicious.api.events.content.Location;
import com.allenex.eventicious.db.entities.LocationEntity;
import com.allenex.eventicious.db.entities.SessionLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationConverter {

    public static SessionLocation toEntity(final Location location, final long eventId,
        final String contentLocale) {
        final LocationEntity entity = new LocationEntity();
        entity.setId(IdFormatter.formatId(location.getId(), eventId, contentLocale));
        entity.setServerId(location.getId());
        entity.setEventId(eventId);
        entity.setContentLocale(contentLocale);
        entity.setName(location.getName());
        entity.setPosition(location.getPosition());
        entity.setMapId(location.getMapId());

        return entity;
    }

    /**
     * Keyed by API id. If the same id appears twice, the later list element replaces the earlier
     * one.
     */
    public static Map<Long, SessionLocation> toEntityMap(final List<Location> locations, final long eventId,
        final String contentLocale) {
        final Map<Long, SessionLocation> map = new HashMap<>(locations.size());

        for (Location location : locations) {
            map.put(location.getId(), toEntity(location, eventId, contentLocale));
        }

        return map;
    }
}
