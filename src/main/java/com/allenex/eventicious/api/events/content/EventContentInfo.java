/*
 * Holds where to fetch event content and in which locale, read from "updateUrl" and "locale".
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public final class EventContentInfo {

    @SerializedName("updateUrl")
    private String contentPath;

    @SerializedName("locale")
    private String contentLocale;

    public String getContentPath() {
        return contentPath;
    }

    public String getContentLocale() {
        return contentLocale;
    }

    @Override
    public String toString() {
        // Locale.US keeps the format fixed; null fields print as "null".
        return String.format(Locale.US, "EventContentInfo[contentPath = %s, contentLocale = %s]", contentPath, contentLocale);
    }
}
