/*
 * Describes a downloadable attachment with its title, type and URL, read from capitalised JSON
 * keys.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

public final class Attachment {

    /**
     * Boxed Long, so a missing "Size" stays null instead of 0.
     */
    @SerializedName("Size")
    private Long size;

    @SerializedName("Title")
    private String title;

    @SerializedName("Type")
    private String type;

    @SerializedName("Url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
