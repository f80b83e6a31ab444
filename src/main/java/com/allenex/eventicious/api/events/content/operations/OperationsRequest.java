/*
 * Generic batch request body that pairs a list of items to create with a list of items to delete.
 * Gson serializes the two lists under the keys "create" and "delete", and subclasses fix the
 * element types.
 */
package com.allenex.eventicious.api.events.content.operations;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The type parameters are plain type variables that share names with classes in this package, so
 * each subclass chooses the real element types.
 */
public class OperationsRequest<OperationRequestCreate, OperationRequestDelete> {
    @SerializedName("create")
    private final List<OperationRequestCreate> creates;
    @SerializedName("delete")
    private final List<OperationRequestDelete> deletes;

    public OperationsRequest(List<OperationRequestCreate> creates, List<OperationRequestDelete> deletes) {
        this.creates = creates;
        this.deletes = deletes;
    }

    /**
     * Returns a read-only view over the list given to the constructor; a null list makes this
     * throw NullPointerException.
     */
    public List<OperationRequestCreate> getCreates() {
        return Collections.unmodifiableList(creates);
    }

    public List<OperationRequestDelete> getDeletes() {
        return Collections.unmodifiableList(deletes);
    }
}
