/*
 * Common contract for stored event content: a numeric server id and the owning event id.
 */
package com.allenex.eventicious.db.entities;

/**
 * What every stored event content entity has: its server id and the event it belongs to.
 */
public interface Entity {

    long getServerId();

    long getEventId();
}
