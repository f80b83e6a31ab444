/*
 * Models an advertisement read from JSON through Gson key mappings. Dates and colours go through
 * custom type adapters. The access-list groups and location ids are nullable lists that the
 * getters turn into empty lists.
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

public final class Advertisement {

    @SerializedName("Id")
    private long id;

    /**
     * Kept private; getAclGroups reads it so callers never see the Acl type.
     */
    @SerializedName("ACL")
    private Acl acl;

    @SerializedName("Title")
    private String title;

    @SerializedName("Description")
    private String description;

    /**
     * Both time fields use DateTypeAdapter instead of Gson's default Date handling.
     */
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("StartTime")
    private Date startDate;

    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("EndTime")
    private Date endDate;

    @SerializedName("ImagePath")
    private String image;

    @SerializedName("ThumbnailPath")
    private String thumbnail;

    @SerializedName("ShowTitle")
    private boolean showTitle;

    /**
     * Both this field and the two gradient colours are read through ColorTypeAdapter.
     */
    @JsonAdapter(ColorTypeAdapter.class)
    @SerializedName("TitleColor")
    private Color titleColor;

    /**
     * Passed on as a raw int with no mapping to named actions.
     */
    @SerializedName("ActionOnTap")
    private int actionOnTap;

    @SerializedName("LogoPath")
    private String logo;

    @SerializedName("Address")
    private String address;

    @SerializedName("Phone")
    private String phone;

    @SerializedName("Fax")
    private String fax;

    @SerializedName("Site")
    private String site;

    @SerializedName("Email")
    private String email;

    /**
     * Not a {@link Color}, int.
     */
    @SerializedName("BackgroundStyle")
    private int backgroundStyle;

    /**
     * Together with endColor this holds a colour pair read from "ColorFrom" and "ColorTo".
     */
    @JsonAdapter(ColorTypeAdapter.class)
    @SerializedName("ColorFrom")
    private Color startColor;

    @JsonAdapter(ColorTypeAdapter.class)
    @SerializedName("ColorTo")
    private Color endColor;

    /**
     * The JSON key is "LocationsIds"; the getter turns a null into an empty list.
     */
    @SerializedName("LocationsIds")
    private List<Long> locationsIds;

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

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public Color getTitleColor() {
        return titleColor;
    }

    public int getActionOnTap() {
        return actionOnTap;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getSite() {
        return site;
    }

    public String getEmail() {
        return email;
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    public Color getStartColor() {
        return startColor;
    }

    public Color getEndColor() {
        return endColor;
    }

    public List<Long> getLocationsIds() {
        // The empty list returned for null is immutable, so callers must not add to it.
        return locationsIds != null ? locationsIds : Collections.<Long>emptyList();
    }

    public List<Long> getAclGroups() {
        // Two null levels are covered: a missing Acl and an Acl without "Permissions" both give an
        // empty list.
        return acl != null ? acl.getGroups() : Collections.<Long>emptyList();
    }
}
