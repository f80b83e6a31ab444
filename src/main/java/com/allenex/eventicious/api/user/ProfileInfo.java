/*
 * Gson-filled, read-only record of one search hit: six fields with getters and no setters, each
 * null when the reply omits it.
 */
package com.allenex.eventicious.api.user;

import com.google.gson.annotations.SerializedName;

/**
 * One attendee found by POST api/mobile/auth/search. contact holds the phone or email the pin
 * would be sent to, as contactType tells.
 */
public final class ProfileInfo {

    private String id;
    private String firstName;
    private String lastName;
    private String contact;
    private ContactType contactType;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getContact() {
        return contact;
    }

    public ContactType getContactType() {
        return contactType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The JSON values are lowercase. NONE is a value the reply actually sends, while a missing or
     * unlisted contactType leaves getContactType returning null rather than NONE.
     */
    public enum ContactType {
        @SerializedName("phone")
        PHONE,
        @SerializedName("email")
        EMAIL,
        @SerializedName("none")
        NONE
    }
}
