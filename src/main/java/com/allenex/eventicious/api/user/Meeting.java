/*
 * Gson fills id and status from the reply. A status string not among the @SerializedName values
 * leaves the field null, which getStatus then maps to NONE.
 */
package com.allenex.eventicious.api.user;

import com.google.gson.annotations.SerializedName;

/**
 * One meeting of GET api/mobile/networking/meetings/old/{id}.
 */
public final class Meeting {

    private long id;
    private Status status;

    public long getId() {
        return id;
    }

    /**
     * Falls back to NONE for a missing or unlisted status.
     */
    public Status getStatus() {
        return status != null ? status : Status.NONE;
    }

    public enum Status {
        @SerializedName("none")
        NONE,
        @SerializedName("needConfirmation")
        NEED_CONFIRMATION,
        @SerializedName("waitConfirmation")
        WAIT_CONFIRMATION,
        @SerializedName("confirmed")
        CONFIRMED,
        @SerializedName("canceled")
        CANCELED
    }
}
