/*
 * Converts API map data into storage entities: map images, indoor maps, the global map and its
 * pins. The list methods map one-to-one and keep input order. Every entity that carries a server
 * id gets the composite local id from IdFormatter.formatId. The global map record and its pins are
 * built by two separate calls on the same GlobalMap.
 */
package com.allenex.eventicious.converters;

import com.allenex.eventicious.api.events.content.GlobalMap;
import com.allenex.eventicious.api.events.content.GlobalMapPin;
import com.allenex.eventicious.api.events.content.IndoorMap;
import com.allenex.eventicious.api.events.content.MapInfo;
import com.allenex.eventicious.db.entities.Booking;
import com.allenex.eventicious.db.entities.ChatAttendee;
import com.allenex.eventicious.db.entities.ChatTag;
import com.allenex.eventicious.db.entities.Entry;
import com.allenex.eventicious.db.entities.GlobalMapPinEntity;
import com.allenex.eventicious.db.entities.IndoorMapEntity;
import com.allenex.eventicious.db.entities.MapInfo2;
import com.allenex.eventicious.db.entities.MapInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapConverter {

    /**
     * The API url is stored as imagePath, and width and height are copied unchanged. The composite
     * id keeps the same map distinct across locales.
     */
    public static MapInfo2 toMapInfoEntity(final MapInfo mapInfo, final long eventId,
        final String contentLocale) {
        final MapInfoEntity entity = new MapInfoEntity();
        entity.setId(IdFormatter.formatId(mapInfo.getId(), eventId, contentLocale));
        entity.setServerId(mapInfo.getId());
        entity.setEventId(eventId);
        entity.setContentLocale(contentLocale);
        entity.setImagePath(mapInfo.getUrl());
        entity.setWidth(mapInfo.getWidth());
        entity.setHeight(mapInfo.getHeight());

        return entity;
    }

    public static List<MapInfo2> toMapInfoEntities(final List<MapInfo> mapInfoList, final long eventId,
        final String contentLocale) {
        final List<MapInfo2> converted = new ArrayList<>(mapInfoList.size());

        for (MapInfo mapInfo : mapInfoList) {
            converted.add(toMapInfoEntity(mapInfo, eventId, contentLocale));
        }

        return converted;
    }

    /**
     * Builds an IndoorMapEntity and returns it as ChatTag. The nullable mapId is copied as a boxed
     * Long, so a missing map id stays null instead of becoming 0.
     */
    public static ChatTag toIndoorMapEntity(final IndoorMap indoorMap, final long eventId,
        final String contentLocale) {
        final IndoorMapEntity entity = new IndoorMapEntity();

        entity.setId(IdFormatter.formatId(indoorMap.getId(), eventId, contentLocale));
        entity.setServerId(indoorMap.getId());
        entity.setEventId(eventId);
        entity.setMapId(indoorMap.getMapId());
        entity.setContentLocale(contentLocale);
        entity.setName(indoorMap.getName());

        return entity;
    }

    public static List<ChatTag> toIndoorMapEntities(final List<IndoorMap> indoorMapList,
        final long eventId, final String contentLocale) {
        final List<ChatTag> converted = new ArrayList<>(indoorMapList.size());

        for (IndoorMap indoorMap : indoorMapList) {
            converted.add(toIndoorMapEntity(indoorMap, eventId, contentLocale));
        }

        return converted;
    }

    /**
     * Only event id and type are set; there is no local id or locale. The pins on the same
     * GlobalMap are converted separately by toGlobalMapPinEntities.
     */
    public static Booking toGlobalMapEntity(final GlobalMap globalMap, final long eventId) {
        final Entry entry = new Entry();
        entry.setEventId(eventId);
        entry.setType(globalMap.getType());

        return entry;
    }

    /**
     * A null pin list gives Collections.emptyList(), which is immutable, so callers must not add
     * to the result in that case. Otherwise an ArrayList sized to the pin count is filled in pin
     * order.
     */
    public static List<ChatAttendee> toGlobalMapPinEntities(final GlobalMap globalMap,
        final long eventId, final String contentLocale) {
        if (globalMap.getPins() == null) {
            return Collections.emptyList();
        } else {
            final ArrayList<ChatAttendee> attendees = new ArrayList<>(globalMap.getPins().size());
            for (GlobalMapPin pin : globalMap.getPins()) {
                final GlobalMapPinEntity entity = new GlobalMapPinEntity();
                // For example, pin 7 of event 3 under locale "ru" gets the local id "3ru7".
                entity.setId(IdFormatter.formatId(pin.getId(), eventId, contentLocale));
                entity.setServerId(pin.getId());
                entity.setEventId(eventId);
                entity.setContentLocale(contentLocale);
                entity.setLatitude(pin.getLatitude());
                entity.setLongitude(pin.getLongitude());
                entity.setTitle(pin.getTitle());
                entity.setText(pin.getText());
                entity.setColor(pin.getColor());

                attendees.add(entity);
            }

            return attendees;
        }
    }
}
