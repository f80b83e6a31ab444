/*
 * Result of one deleted question, holding an id, a status and a timestamp read through
 * DateTypeAdapter.
 */
package com.allenex.eventicious.api.events.content.operations.questions;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.events.content.operations.OperationResponseCreate;
import com.allenex.eventicious.api.json.DateTypeAdapter;

import java.util.Date;

public final class QuestionResponseDelete extends OperationResponseCreate {
    private Status status;
    @JsonAdapter(DateTypeAdapter.class)
    private Date timestamp;

    /**
     * UNKNOWN has no serialized name, so Gson maps only the JSON string "UNKNOWN" to it.
     */
    public enum Status {
        @SerializedName("error")
        ERROR,
        @SerializedName("success")
        SUCCESS,
        UNKNOWN
    }
}
