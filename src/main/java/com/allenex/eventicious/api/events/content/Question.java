/*
 * Holds one question posted in a session, mapped from JSON whose keys mix lowercase,
 * double-underscore and capitalised forms, with both dates parsed by DateTypeAdapter.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.json.DateTypeAdapter;

import java.util.Date;

@SuppressWarnings("unused")
public final class Question {

    @SerializedName("eventid")
    private long eventId;
    private String id;
    @SerializedName("__deleted")
    private boolean deleted;
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("timestamp")
    private Date timestamp;
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("__updatedAt")
    private Date updatedAt;
    @SerializedName("sessionid")
    private long sessionId;
    /**
     * The key "AttendeeId" is capitalised, unlike "attendeeid" in QuestionLike, and Gson matches
     * keys case-sensitively, so the two spellings must stay as they are. The boxed Long stays null
     * when the key is missing, while eventId and sessionId fall back to 0.
     */
    @SerializedName("AttendeeId")
    private Long attendeeId;
    @SerializedName("applicationid")
    private String deviceId;
    @SerializedName("question")
    private String text;

    public String getId() {
        return id;
    }

    public long getEventId() {
        return eventId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public Long getAttendeeId() {
        return attendeeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getText() {
        return text;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }
}
