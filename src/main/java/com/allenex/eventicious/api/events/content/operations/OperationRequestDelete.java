/*
 * Carries the id of one item to delete within an operations request's delete list.
 */
package com.allenex.eventicious.api.events.content.operations;

public class OperationRequestDelete {
    private final String id;

    public OperationRequestDelete(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
