/*
 * Result of one created like, adding a status to the inherited id.
 */
package com.allenex.eventicious.api.events.content.operations.likes;

import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.events.content.operations.OperationResponseCreate;

public final class QuestionLikeResponseCreate extends OperationResponseCreate {
    private Status status;

    /**
     * Falls back to UNKNOWN when the status key is missing or holds a value Gson maps to no
     * constant.
     */
    public Status getStatus() {
        return status != null ? status : Status.UNKNOWN;
    }

    public enum Status {
        @SerializedName("error")
        ERROR,
        @SerializedName("success")
        SUCCESS,
        UNKNOWN,
    }
}
