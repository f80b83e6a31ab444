/*
 * Body of one favorite to add, marking a session or an attendee within an event for an
 * application. With no @SerializedName on the fields, Gson writes them under their own names.
 */
package com.allenex.eventicious.api.events.content.operations.favorites;

import com.google.gson.annotations.SerializedName;

public final class FavoriteRequestCreate {
    private final long eventId;
    private final long entityId;
    private final Type type;
    private final String applicationId;

    public FavoriteRequestCreate(long eventId, long entityId, Type type, String applicationId) {
        this.eventId = eventId;
        this.entityId = entityId;
        this.type = type;
        this.applicationId = applicationId;
    }

    /**
     * Gson writes SESSION as "session" and ATTENDEE as "attendee".
     */
    public enum Type {
        @SerializedName("session")
        SESSION,
        @SerializedName("attendee")
        ATTENDEE
    }
}
