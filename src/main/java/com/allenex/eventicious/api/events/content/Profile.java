/*
 * Describes a user profile read from or written to JSON through Gson. Each field's JSON key comes
 * from a public FIELD_ constant, so other code can use the same key strings. Gson fills the fields
 * by reflection, and getters expose them read-only. String fields stay null when their key is
 * absent, and the primitive long and boolean fields stay 0 or false. Only the acl list has a
 * null-safe getter.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public final class Profile {

    public static final String FIELD_ID = "id";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_FIRST_NAME = "firstName";
    public static final String FIELD_LAST_NAME = "lastName";
    public static final String FIELD_IMAGE_URL = "imageUrl";
    public static final String FIELD_PHONE = "phone";
    public static final String FIELD_SHOW_PHONE = "showPhone";
    public static final String FIELD_SHOW_EMAIL = "showEmail";
    public static final String FIELD_CITY = "city";
    public static final String FIELD_COMPANY = "company";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_INTERESTS = "interests";
    public static final String FIELD_SKILLS = "skills";
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_VK = "vk";
    public static final String FIELD_FACEBOOK = "facebook";
    public static final String FIELD_LINKED_IN = "linkedIn";
    public static final String FIELD_PERSONAL_INFO = "personalInfo";
    public static final String FIELD_TWITTER = "twitter";
    public static final String FIELD_TOKEN = "token";

    @SerializedName(FIELD_ID)
    private long id;
    @SerializedName(FIELD_FIRST_NAME)
    private String firstName;
    @SerializedName(FIELD_LAST_NAME)
    private String lastName;
    @SerializedName(FIELD_IMAGE_URL)
    private String imageUrl;
    @SerializedName(FIELD_PHONE)
    private String phone;
    /**
     * showPhone and showEmail are primitive booleans, so a missing key reads as false and cannot
     * be told apart from an explicit false.
     */
    @SerializedName(FIELD_SHOW_PHONE)
    private boolean showPhone;
    @SerializedName(FIELD_EMAIL)
    private String email;
    @SerializedName(FIELD_SHOW_EMAIL)
    private boolean showEmail;
    @SerializedName(FIELD_CITY)
    private String city;
    @SerializedName(FIELD_COMPANY)
    private String company;
    @SerializedName(FIELD_POSITION)
    private String position;
    @SerializedName(FIELD_INTERESTS)
    private String interests;
    @SerializedName(FIELD_SKILLS)
    private String skills;
    @SerializedName(FIELD_DESCRIPTION)
    private String description;
    @SerializedName(FIELD_VK)
    private String vk;
    @SerializedName(FIELD_FACEBOOK)
    private String facebook;
    @SerializedName(FIELD_LINKED_IN)
    private String linkedIn;
    @SerializedName(FIELD_PERSONAL_INFO)
    private String personalInfo;
    @SerializedName(FIELD_TWITTER)
    private String twitter;
    private List<Long> acl;

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public String getEmail() {
        return email;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getInterests() {
        return interests;
    }

    public String getSkills() {
        return skills;
    }

    public String getDescription() {
        return description;
    }

    public String getVk() {
        return vk;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getLinkedIn() {
        return linkedIn;
    }

    public String getPersonalInfo() {
        return personalInfo;
    }

    public String getTwitter() {
        return twitter;
    }

    /**
     * Returns the stored list itself when present, so changes made by the caller reach this
     * object. When the key was absent it returns the immutable Collections.emptyList(), on which
     * add or remove throws UnsupportedOperationException.
     */
    public List<Long> getAcl() {
        return acl != null ? acl : Collections.<Long>emptyList();
    }
}
