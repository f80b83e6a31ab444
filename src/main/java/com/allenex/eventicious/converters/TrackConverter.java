/*
 * Turns the server's tracks into local Track entities for one event and content locale. toEntity
 * copies the scalar fields, converts the visibility flag and links SessionLocation objects by
 * server id; toEntityMap runs it over a list and keys the results. The locations must exist before
 * conversion, because a track can only link to locations in the collection it is given.
 */
package com.allenex.eventicious.converters;

import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.db.entities.Track;
import com.allenex.eventicious.db.entities.TrackEntity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps API tracks to TrackEntity, keyed locally per event and content locale.
 */
public final class TrackConverter {

    public static Track toEntity(final com.allenex.eventicious.api.events.content.Track track,
        final Collection<SessionLocation> locations, final long eventId, final String contentLocale) {
        final TrackEntity entity = new TrackEntity();
        // The local id combines event, locale and server id, as for locations and advertisements.
        entity.setId(IdFormatter.formatId(track.getId(), eventId, contentLocale));
        // The raw server id is kept alongside the local id, which also encodes the event and the
        // locale.
        entity.setServerId(track.getId());
        entity.setEventId(eventId);
        entity.setContentLocale(contentLocale);
        entity.setName(track.getName());
        entity.setDescription(track.getDescription());
        entity.setColor(track.getColor());
        entity.setStartDate(track.getStartDate());
        entity.setEndDate(track.getEndDate());
        entity.setImage(track.getImage());
        entity.setThumbnail(track.getThumbnail());
        entity.setVisibilityFlag(Track.VisibilityFlag.fromValue(track.getVisibilityFlag()));

        // Location ids with no matching SessionLocation are dropped; the first location whose
        // server id matches is used.
        for (final Long locationId : track.getLocationsIds()) {
            // For n location ids and m locations this makes up to n·m comparisons; for example, 4
            // ids over 50 locations is at most 200. An empty locations collection leaves the track
            // with no locations.
            for (final SessionLocation location : locations) {
                if (location.getServerId() == locationId) {
                    entity.getLocations().add(location);
                    break;
                }
            }
        }

        return entity;
    }

    public static Map<Long, Track> toEntityMap(
        final List<com.allenex.eventicious.api.events.content.Track> tracks,
        final Collection<SessionLocation> locations, final long eventId, final String contentLocale) {
        // Keyed by server id; a repeated id keeps the last converted track.
        final Map<Long, Track> map = new HashMap<>(tracks.size());

        // Every track is converted even when its id repeats, so each call builds a new entity and
        // only the map entry is replaced. An empty list gives an empty map.
        for (final com.allenex.eventicious.api.events.content.Track track : tracks) {
            map.put(track.getId(), toEntity(track, locations, eventId, contentLocale));
        }

        return map;
    }
}
