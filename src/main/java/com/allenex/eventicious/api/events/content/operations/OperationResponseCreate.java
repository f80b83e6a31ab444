/*
 * Base for one created-item result; Gson fills the id from the response.
 */
package com.allenex.eventicious.api.events.content.operations;

public class OperationResponseCreate {
    private String id;

    public String getId(){ return id; }
}
