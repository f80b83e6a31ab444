/*
 * Describes an event location with a name and ordering position, plus an optional map reference
 * read from a nested JSON object.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

public final class Location {

    @SerializedName("Id")
    private long id;

    @SerializedName("Name")
    private String name;

    @SerializedName("Position")
    private long position;

    /**
     * Only the nested "Id" is kept; getMapId returns it.
     */
    @SerializedName("Map")
    private Map map;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPosition() {
        return position;
    }

    public Long getMapId() {
        // Returns a boxed Long, so null means the location has no map while 0 would be a real id.
        return map != null ? map.id : null;
    }

    private static final class Map {

        @SerializedName("Id")
        private long id;
    }
}
