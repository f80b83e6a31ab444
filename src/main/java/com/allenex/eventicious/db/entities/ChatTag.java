/*
 * Read-only tag view with a string id, server and event ids, a nullable boxed map id, and a name.
 */
package com.allenex.eventicious.db.entities;

/**
 * An indoor map of an event, implemented by IndoorMapEntity.
 */
public interface ChatTag {

    String getId();

    long getServerId();

    long getEventId();

    Long getMapId();

    String getName();
}
