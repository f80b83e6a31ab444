/*
 * One deleted-item result whose id Gson fills from the response JSON.
 */
package com.allenex.eventicious.api.events.content.operations;

public class OperationResponseDelete {
    private String id;

    public String getId(){ return id; }
}
