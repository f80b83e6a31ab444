/*
 * Wraps the data-version timestamp of an event, parsed from "dataVersion".
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.json.DateTypeAdapter;

import java.util.Date;
import java.util.Locale;

public final class EventUpdateInfo {

    /**
     * The version is a Date, so two versions can be ordered by comparing these values.
     */
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("dataVersion")
    private Date version;

    public Date getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Formats the Date through its own toString, so the output follows the JVM's default time
        // zone.
        return String.format(Locale.US, "EventUpdateInfo[version = %s]", version);
    }
}
