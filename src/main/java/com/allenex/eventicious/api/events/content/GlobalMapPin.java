/*
 * Describes one global-map pin: id, coordinates, title, text, colour and icon, each read from a
 * lowercase JSON key held in a constant.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

public class GlobalMapPin {
    /**
     * Each constant feeds the SerializedName of the matching field below.
     */
    private static final String FIELD_ID = "id";
    private static final String FIELD_LATITUDE = "latitude";
    private static final String FIELD_LONGITUDE = "longitude";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_TEXT = "text";
    private static final String FIELD_COLOR = "color";
    private static final String FIELD_ICON = "icon";

    @SerializedName(FIELD_ID)
    private long id;

    /**
     * Stored as float, so coordinates keep only about seven significant digits.
     */
    @SerializedName(FIELD_LATITUDE)
    private float latitude;

    @SerializedName(FIELD_LONGITUDE)
    private float longitude;

    @SerializedName(FIELD_TITLE)
    private String title;

    @SerializedName(FIELD_TEXT)
    private String text;

    /**
     * Kept as the raw string from the data and not parsed into a colour.
     */
    @SerializedName(FIELD_COLOR)
    private String color;

    @SerializedName(FIELD_ICON)
    private String icon;

    public long getId() {
        return id;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
