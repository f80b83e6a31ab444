/*
 * Holds a search result read by Gson, with the JSON "id" stored as key and status read from one of
 * the strings "name", "eventId" or "pin".
 */
package com.allenex.eventicious.api.events;

import com.google.gson.annotations.SerializedName;

public final class SearchResult {
    private String uuid;
    @SerializedName("id")
    private String key;
    private Status status;
    private String token;

    public String getUuid() {
        return uuid;
    }

    public String getKey() {
        return key;
    }

    public Status getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public enum Status {
        @SerializedName("name")
        NAME,
        @SerializedName("eventId")
        EVENT_ID,
        @SerializedName("pin")
        PIN
    }
}
