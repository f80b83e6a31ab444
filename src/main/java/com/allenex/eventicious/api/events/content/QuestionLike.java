/*
 * Holds one like on a question, linked to Question.getId() by the String questionId. It is mapped
 * from lowercase JSON keys plus the "__updatedAt" and "__deleted" keys that Question also uses.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.json.DateTypeAdapter;

import java.util.Date;

@SuppressWarnings("unused")
public final class QuestionLike {

    @SerializedName("questionid")
    private String questionId;
    /**
     * This key is lowercase here. As a boxed Long it is null when absent, leaving the deviceId
     * read from "applicationid" as the only source identifier.
     */
    @SerializedName("attendeeid")
    private Long attendeeId;
    @SerializedName("applicationid")
    private String deviceId;
    private String id;
    @JsonAdapter(DateTypeAdapter.class)
    @SerializedName("__updatedAt")
    private Date updatedAt;
    @SerializedName("eventid")
    private long eventId;
    @SerializedName("sessionid")
    private long sessionId;
    @SerializedName("__deleted")
    private boolean isDeleted;

    public String getId() {
        return id;
    }

    public long getEventId() {
        return eventId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Long getAttendeeId() {
        return attendeeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }
}
