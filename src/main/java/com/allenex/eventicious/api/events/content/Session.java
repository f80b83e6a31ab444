/*
 * Holds one schedule session mapped from JSON with PascalCase keys, with dates parsed by
 * DateTypeAdapter and color by ColorTypeAdapter. Scalar getters return raw values. The list
 * getters replace a missing list with an immutable empty one, and getAcl reads the group ids out
 * of the nested ACL object.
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

@SuppressWarnings("unused")
public final class Session {

    @SerializedName("Id")
    private long id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("StartTime")
    private Date startDate;
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("EndTime")
    private Date endDate;
    /**
     * Style is a primitive int, so a missing key reads as 0.
     */
    @SerializedName("Style")
    private int style;
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("DisplayStartTime")
    private Date displayStartTime;
    @SerializedName("Icon")
    private String icon;
    @SerializedName("ImagePath")
    private String image;
    @SerializedName("ThumbnailPath")
    private String thumbnail;
    @SerializedName("SpeakersIds")
    private List<Long> speakersIds;
    @SerializedName("LocationsIds")
    private List<Long> locationsIds;
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("DisplayEndTime")
    private Date displayEndTime;
    @JsonAdapter(ColorTypeAdapter.class)
    @SerializedName("Color")
    private Color color;
    @SerializedName("AdvancedSettings")
    private List<SessionSetting> advancedSettings;
    /**
     * TrackId is a boxed Long, so null means the JSON had no track id, which a primitive could not
     * tell apart from id 0.
     */
    @SerializedName("TrackId")
    private Long trackId;
    @SerializedName("Attachments")
    private List<Attachment> attachments;
    /**
     * The ACL key holds an object rather than a list, and only its groups are exposed, through
     * getAcl.
     */
    @SerializedName("ACL")
    private Acl acl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getStyle() {
        return style;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * A missing SpeakersIds key gives an immutable empty list, so adding to that result throws. A
     * present list is returned itself, not copied.
     */
    public List<Long> getSpeakersIds() {
        return speakersIds != null ? speakersIds : Collections.<Long>emptyList();
    }

    public List<Long> getLocationsIds() {
        return locationsIds != null ? locationsIds : Collections.<Long>emptyList();
    }

    public List<SessionSetting> getAdvancedSettings() {
        return advancedSettings != null ? advancedSettings : Collections.<SessionSetting>emptyList();
    }

    public Long getTrackId() {
        return trackId;
    }

    public List<Attachment> getAttachments() {
        return attachments != null ? attachments : Collections.<Attachment>emptyList();
    }

    /**
     * Flattens the nested Acl to its groups list, so callers get the same List<Long> shape as
     * Profile.getAcl(). A missing ACL object yields an immutable empty list.
     */
    public List<Long> getAcl() {
        return acl != null ? acl.getGroups() : Collections.<Long>emptyList();
    }
}
