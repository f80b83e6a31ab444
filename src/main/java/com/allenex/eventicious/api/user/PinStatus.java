/*
 * Gson maps the reply's status string onto Status through the @SerializedName values. Quickstart
 * reuses this enum, so adding a constant here changes what both replies accept.
 */
package com.allenex.eventicious.api.user;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST api/mobile/auth/sendPin.
 */
public final class PinStatus {

    private Status status;

    /**
     * Null when the reply has no status or one not listed below.
     */
    public Status getStatus() {
        return status;
    }

    public enum Status {
        @SerializedName("sent")
        SENT,
        @SerializedName("removed")
        REMOVED,
        @SerializedName("declined")
        DECLINED,
        @SerializedName("premoderation")
        PREMODERATION
    }
}
