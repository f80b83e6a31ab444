/*
 * Result of one submitted question: the inherited id, a status that may report premoderation, and
 * a timestamp parsed by DateTypeAdapter.
 */
package com.allenex.eventicious.api.events.content.operations.questions;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.events.content.operations.OperationResponseCreate;
import com.allenex.eventicious.api.json.DateTypeAdapter;

import java.util.Date;

public final class QuestionResponseCreate extends OperationResponseCreate {
    private Status status;
    /**
     * Read through DateTypeAdapter, so a value without a trailing Z is taken as UTC, and a JSON
     * null stays null.
     */
    @JsonAdapter(DateTypeAdapter.class)
    private Date timestamp;

    public Date getTimestamp(){
        return timestamp;
    }

    /**
     * Missing or unmapped status values come back as UNKNOWN rather than null.
     */
    public Status getStatus(){
        return status != null ? status : Status.UNKNOWN;
    }

    public enum Status {
        @SerializedName("error")
        ERROR,
        @SerializedName("premoderation")
        PREMODERATION,
        @SerializedName("success")
        SUCCESS,
        UNKNOWN
    }
}
