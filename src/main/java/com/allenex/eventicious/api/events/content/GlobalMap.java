/*
 * Holds a global map definition, a type string plus its pins, read from "type" and "pins".
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalMap {
    /**
     * Named constants keep the SerializedName keys in one place.
     */
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_PINS = "pins";

    @SerializedName(FIELD_TYPE)
    private String type;

    @SerializedName(FIELD_PINS)
    private List<GlobalMapPin> pins;

    public String getType() {
        return type;
    }

    /**
     * Returns null when the data has no pins; unlike other list getters, no empty list is
     * substituted.
     */
    public List<GlobalMapPin> getPins() {
        return pins;
    }
}
