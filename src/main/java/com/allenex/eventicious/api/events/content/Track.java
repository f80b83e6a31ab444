/*
 * Holds one track mapped from PascalCase JSON keys, with start and end dates parsed by
 * DateTypeAdapter and color by ColorTypeAdapter. Session refers to a track by the Long returned
 * from Session.getTrackId().
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.Color;
import com.allenex.eventicious.api.json.ColorTypeAdapter;
import com.allenex.eventicious.api.json.DateTypeAdapter;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class Track {

    @SerializedName("Id")
    private long id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Description")
    private String description;
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("StartTime")
    private Date startDate;
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("EndTime")
    private Date endDate;
    @SerializedName("LocationsIds")
    private List<Long> locationsIds;
    @JsonAdapter(ColorTypeAdapter.class)
    @SerializedName("Color")
    private Color color;
    @SerializedName("ImagePath")
    private String image;
    @SerializedName("ThumbnailPath")
    private String thumbnail;
    /**
     * VisibilityFlag is kept as a raw string, and no parsing or fixed set of values is applied to
     * it here.
     */
    @SerializedName("VisibilityFlag")
    private String visibilityFlag;
    /**
     * The JSON key is "HostIds" but the field is named speakersIds, and no getter in this class
     * reads it.
     */
    @SerializedName("HostIds")
    private List<Long> speakersIds;

    public long getId() {
        return id;
    }

    public String getVisibilityFlag() {
        return visibilityFlag;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Color getColor() {
        return color;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * A missing LocationsIds key yields an immutable empty list, so callers can loop without null
     * checks but cannot add to the result.
     */
    public List<Long> getLocationsIds() {
        return locationsIds != null ? locationsIds : Collections.<Long>emptyList();
    }
}
