/*
 * Read-only view of an event location: its ids, list position, owning event, name and boxed map
 * id.
 */
package com.allenex.eventicious.db.entities;

/**
 * A location (hall, room) of an event, implemented by LocationEntity.
 */
public interface SessionLocation extends Entity {

    String getId();

    long getPosition();

    long getServerId();

    long getEventId();

    String getName();

    Long getMapId();
}
