/*
 * Read-only contract for an event's description: identity and key, title, venue, city and contact
 * details, cover and logo images, two theme colors, dates with a time zone name, and three status
 * enums for readiness, registration and visibility. Unlike Advertisement and Session, it does not
 * extend Entity.
 */
package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.Color;

import java.util.Date;

public interface EventInfo {

    public enum ReadyStatus {
        NOT_READY,
        READY
    }

    public enum RegistrationStatus {
        UNAVAILABLE,
        NOT_STARTED,
        IN_PROGRESS,
        ENDED
    }

    public enum Visibility {
        PUBLIC,
        HIDDEN
    }

    String getCity();

    String getCoverUrl();

    Date getEndDate();

    String getId();

    String getLogoUrl();

    String getWebsite();

    String getEmail();

    String getPhone();

    Color getPrimaryColor();

    ReadyStatus getReadyStatus();

    RegistrationStatus getRegistrationStatus();

    Color getSecondaryColor();

    Date getStartDate();

    String getSubtitle();

    String getTimeZone();

    String getTitle();

    String getKey();

    String getVenue();

    Visibility getVisibility();
}
