/*
 * Generic batch response that Gson fills from the "create" and "delete" arrays, giving callers
 * read-only lists of per-item results.
 */
package com.allenex.eventicious.api.events.content.operations;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class OperationsResponse<OperationResponseCreate, OperationResponseDelete> {
    @SerializedName("create")
    private List<OperationResponseCreate> creates = null;
    @SerializedName("delete")
    private List<OperationResponseDelete> deletes = null;

    /**
     * A key absent from the JSON leaves the field null, so this returns an empty list instead.
     */
    public List<OperationResponseCreate> getCreates(){
        return creates != null ? Collections.unmodifiableList(creates) : Collections.<OperationResponseCreate>emptyList();
    }

    public List<OperationResponseDelete> getDeletes(){
        return deletes != null ? Collections.unmodifiableList(deletes) : Collections.<OperationResponseDelete>emptyList();
    }
}
