/*
 * Holds one event's details as Gson reads them from JSON. The annotations move the JSON keys "id",
 * "description" and "descriptionPlaintext" onto key, htmlDescription and plainTextDescription. The
 * two colors and two times go through ColorTypeAdapter and DateTypeAdapter. Callers read values
 * only through getters, and getThumbnailOrBackground is the one getter that chooses between
 * fields.
 */
package com.allenex.eventicious.api.events;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.Color;
import com.allenex.eventicious.api.json.ColorTypeAdapter;
import com.allenex.eventicious.api.json.DateTypeAdapter;
import com.allenex.eventicious.l.TextUtils2;

import java.util.Date;

public final class EventInfo {
    private String uuid;
    /**
     * The JSON "id" lands here, kept apart from uuid, which keeps its own name.
     */
    @SerializedName("id")
    private String key;
    private String icon;
    private String background;
    private String thumbnail;
    /**
     * Color and date fields are decoded by the named adapters rather than by Gson's default
     * reflection.
     */
    @JsonAdapter(ColorTypeAdapter.class)
    private Color color;
    @JsonAdapter(ColorTypeAdapter.class)
    private Color menuColor;
    @JsonAdapter(DateTypeAdapter.class)
    private Date endTime;
    @JsonAdapter(DateTypeAdapter.class)
    private Date startTime;
    private String place;
    private String title;
    @SerializedName("description")
    private String htmlDescription;
    @SerializedName("descriptionPlaintext")
    private String plainTextDescription;
    private String status;
    private String registrationLink;
    private String url;
    private int registrationStatus;
    private int readyStatus;
    private String shortAlias;

    public String getUuid() {
        return uuid;
    }

    public String getKey() {
        return key;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground() {
        return background;
    }

    /**
     * Returns the thumbnail when TextUtils2.isEmpty says it has content, otherwise the background,
     * so a null or empty thumbnail falls through. The result can still be null when background is
     * also absent.
     */
    public String getThumbnailOrBackground() {
        return !TextUtils2.isEmpty(thumbnail) ? thumbnail : background;
    }

    public Color getColor() {
        return color;
    }

    public Color getMenuColor() {
        return menuColor;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getPlace() {
        return place;
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public String getPlainTextDescription() {
        return plainTextDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getRegistrationLink() {
        return registrationLink;
    }

    public int getRegistrationStatus() {
        return registrationStatus;
    }

    public int getReadyStatus() {
        return readyStatus;
    }
}
