/*
 * Describes an indoor map entry: its own id, the id of the map it uses and a name.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

public class IndoorMap {

    @SerializedName("id")
    private long id;

    /**
     * Points to a separate map record, possibly a MapInfo, by id.
     */
    @SerializedName("mapId")
    private long mapId;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public long getMapId() {
        return mapId;
    }

    public String getName() {
        return name;
    }
}
