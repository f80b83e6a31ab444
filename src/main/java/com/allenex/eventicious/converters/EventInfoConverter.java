/*
 * Maps API event info into EventInfoEntity. It copies display fields and derives the visibility,
 * registration status and readiness status enums. toEntityList applies toEntity to each element in
 * input order and returns a list of the same size.
 */
package com.allenex.eventicious.converters;

import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.db.entities.EventInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class EventInfoConverter {

    public static EventInfo toEntity(final com.allenex.eventicious.api.events.EventInfo info) {
        final EventInfoEntity entity = new EventInfoEntity();
        entity.setUuid(info.getUuid());
        entity.setKey(info.getKey());
        entity.setIcon(info.getIcon());
        entity.setBackground(info.getBackground());
        entity.setThumbnail(info.getThumbnailOrBackground());
        entity.setColor(info.getColor());
        entity.setMenuColor(info.getMenuColor());
        entity.setStartTime(info.getStartTime());
        entity.setEndTime(info.getEndTime());
        entity.setPlace(info.getPlace());
        entity.setTitle(info.getTitle());
        entity.setHtmlDescription(info.getHtmlDescription());
        entity.setPlainTextDescription(info.getPlainTextDescription());
        entity.setStatus(info.getStatus());
        entity.setRegistrationLink(info.getRegistrationLink());

        // Visibility depends only on whether the key is null: any non-null key gives PUBLIC, and
        // null gives HIDDEN.
        entity.setVisibility(null != info.getKey() ? EventInfo.Visibility.PUBLIC : EventInfo.Visibility.HIDDEN);

        final EventInfo.RegistrationStatus[] registrationStatuses = EventInfo.RegistrationStatus.values();
        final int registrationStatus = info.getRegistrationStatus();
        // The code is used as an ordinal only when it is strictly above 0 and below the number of
        // constants. Code 0, negative codes and oversized codes all become UNAVAILABLE, so the
        // constant at index 0 is never picked from a code. For example, with four constants, code
        // 2 picks values()[2] and code 4 gives UNAVAILABLE.
        if (registrationStatus > 0 && registrationStatus < registrationStatuses.length) {
            entity.setRegistrationStatus(registrationStatuses[registrationStatus]);
        } else {
            entity.setRegistrationStatus(EventInfo.RegistrationStatus.UNAVAILABLE);
        }

        final EventInfo.ReadyStatus[] readinessStatuses = EventInfo.ReadyStatus.values();
        final int readinessStatus = info.getReadyStatus();
        // Same rule as registration status: only codes from 1 up to one less than the number of
        // constants select a value; anything else becomes NOT_READY.
        if (readinessStatus > 0 && readinessStatus < readinessStatuses.length) {
            entity.setReadyStatus(readinessStatuses[readinessStatus]);
        } else {
            entity.setReadyStatus(EventInfo.ReadyStatus.NOT_READY);
        }

        return entity;
    }

    public static List<EventInfo> toEntityList(final List<com.allenex.eventicious.api.events.EventInfo> infoList) {
        final List<EventInfo> converted = new ArrayList<>(infoList.size());

        for (com.allenex.eventicious.api.events.EventInfo info : infoList) {
            converted.add(toEntity(info));
        }

        return converted;
    }
}
