/*
 * Models an attendee record read from lowercase JSON keys. It holds personal details, social
 * accounts and status flags, plus the ids that tie it to an event. Several Java names differ from
 * their keys, for example uuid from "id" and attendeeId from "speakerid".
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.json.DateTypeAdapter;

import java.util.Date;

public final class Attendee {

    /**
     * The string id comes from the "id" key and is separate from the numeric attendeeId.
     */
    @SerializedName("id")
    private String uuid;

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    /**
     * Both status flags default to false when their keys are missing.
     */
    @SerializedName("refused")
    private boolean isRefused;

    @SerializedName("authorized")
    private boolean isAuthorized;

    private String company;

    private String description;

    @SerializedName("thumbnailurl")
    private String thumbnail;

    @SerializedName("imageurl")
    private String image;

    private String position;

    private String phone;

    private String email;

    private String city;

    private String skills;

    private String interests;

    private String locale;

    @SerializedName("facebookaccount")
    private String facebookAccount;

    @SerializedName("twitteraccount")
    private String twitterAccount;

    @SerializedName("vkaccount")
    private String vkAccount;

    @SerializedName("linkedinaccount")
    private String linkedinAccount;

    @SerializedName("chatidentifier")
    private String chatId;

    /**
     * Read from "speakerid", so this numeric id is the record's speaker id.
     */
    @SerializedName("speakerid")
    private long attendeeId;

    /**
     * Comes from "__deleted"; with serialize = false it is never written out when Gson honours
     * Expose annotations.
     */
    @SerializedName(value = "__deleted")
    @Expose(serialize = false, deserialize = true)
    private boolean isDeleted;

    /**
     * The owning event id, read from "conferenceid".
     */
    @SerializedName("conferenceid")
    private long eventId;

    /**
     * Parsed by DateTypeAdapter, so its format follows that adapter instead of Gson's default.
     */
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("updatedat")
    private Date updatedAt;

    private String role;

    public String getUuid() {
        return uuid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCompany() {
        return company;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPosition() {
        return position;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getSkills() {
        return skills;
    }

    public String getInterests() {
        return interests;
    }

    public String getImage() {
        return image;
    }

    public String getFacebookAccount() {
        return facebookAccount;
    }

    public String getTwitterAccount() {
        return twitterAccount;
    }

    public String getVkAccount() {
        return vkAccount;
    }

    public String getLinkedinAccount() {
        return linkedinAccount;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    public long getEventId() {
        return eventId;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isRefused() {
        return isRefused;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public String getRole() {
        return role;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}
