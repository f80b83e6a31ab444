/*
 * Holds one speaker record read from PascalCase JSON keys. The fields have no accessors here, so
 * the data can only be reached through reflection such as Gson's.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class Speaker {

    @SerializedName("Id")
    private long id;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("Company")
    private String company;
    @SerializedName("Description")
    private String description;
    @SerializedName("City")
    private String city;
    @SerializedName("Position")
    private String position;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("ImagePath")
    private String image;
    @SerializedName("ThumbnailPath")
    private String thumbnail;
    /**
     * The Facebook, Twitter and Vk keys bind to fields whose names end in Account, so renaming
     * these fields leaves the JSON keys unchanged.
     */
    @SerializedName("Facebook")
    private String facebookAccount;
    @SerializedName("Twitter")
    private String twitterAccount;
    @SerializedName("Vk")
    private String vkAccount;
    @SerializedName("Email")
    private String email;
}
