/*
 * Converts advertisements received from the API into local AdvertisementEntity objects. Scalar
 * fields are copied, numeric codes are mapped to enums with a fallback, and location ids are
 * resolved into SessionLocation references. toEntityMap applies toEntity to each item, so the same
 * locations collection, event id and locale apply to the whole batch. Locations must already be
 * converted and passed in, because ids with no matching location are dropped.
 */
package com.allenex.eventicious.converters;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.AdvertisementEntity;
import com.allenex.eventicious.db.entities.SessionLocation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class AdvertisementConverter {

    public static Advertisement toEntity(final com.allenex.eventicious.api.events.content.Advertisement advertisement,
        final Collection<SessionLocation> locations, final long eventId, final String contentLocale) {
        final AdvertisementEntity entity = new AdvertisementEntity();
        // The local key joins event id, locale and server id, so one server advertisement gets a
        // separate row per locale. For example, event 12, locale "en" and server id 34 give
        // "12en34". The raw server id is also kept on its own.
        entity.setId(IdFormatter.formatId(advertisement.getId(), eventId, contentLocale));
        entity.setServerId(advertisement.getId());
        entity.setEventId(eventId);
        entity.setContentLocale(contentLocale);
        entity.setStartDate(advertisement.getStartDate());
        entity.setEndDate(advertisement.getEndDate());
        entity.setDescription(advertisement.getDescription());
        entity.setImage(advertisement.getImage());
        entity.setThumbnail(advertisement.getThumbnail());
        entity.setShowTitle(advertisement.isShowTitle());
        entity.setTitleColor(advertisement.getTitleColor());
        // The API code is treated as an ordinal into ActionOnTap.values(). A code equal to or
        // above the number of constants falls back to DO_NOTHING instead of indexing past the
        // array.
        entity.setActionOnTap(advertisement.getActionOnTap() < Advertisement.ActionOnTap.values().length
            ? Advertisement.ActionOnTap.values()[advertisement.getActionOnTap()]
            : Advertisement.ActionOnTap.DO_NOTHING);
        entity.setLogo(advertisement.getLogo());
        entity.setTitle(advertisement.getTitle());
        entity.setAddress(advertisement.getAddress());
        entity.setFax(advertisement.getFax());
        entity.setPhone(advertisement.getPhone());
        entity.setSite(advertisement.getSite());
        entity.setEmail(advertisement.getEmail());
        // Same ordinal lookup as the tap action; any code at or beyond the number of
        // BackgroundStyle constants becomes GRADIENT.
        entity.setBackgroundStyle(advertisement.getBackgroundStyle() < Advertisement.BackgroundStyle.values().length
            ? Advertisement.BackgroundStyle.values()[advertisement.getBackgroundStyle()] : Advertisement.BackgroundStyle.GRADIENT);
        entity.setStartColor(advertisement.getStartColor());
        entity.setEndColor(advertisement.getEndColor());
        entity.setAclGroups(advertisement.getAclGroups());

        // Each location id is compared against the supplied locations by server id. The first
        // match is linked and the inner loop stops, so the search costs ids × locations
        // comparisons.
        for (final Long locationId : advertisement.getLocationsIds()) {
            for (final SessionLocation location : locations) {
                if (location.getServerId() == locationId) {
                    entity.getLocations().add(location);
                    break;
                }
            }
        }

        return entity;
    }

    /**
     * Keyed by API id. If two advertisements share an id, HashMap.put keeps the one that comes
     * later in iteration order.
     */
    public static Map<Long, Advertisement> toEntityMap(
        final Collection<com.allenex.eventicious.api.events.content.Advertisement> advertisements,
        final Collection<SessionLocation> locations, final long eventId, final String contentLocale) {
        final Map<Long, Advertisement> map = new HashMap<>(advertisements.size());

        for (final com.allenex.eventicious.api.events.content.Advertisement advertisement : advertisements) {
            map.put(advertisement.getId(), toEntity(advertisement, locations, eventId, contentLocale));
        }

        return map;
    }
}
