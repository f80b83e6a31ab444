/*
 * Read-only view exposing an id, an owning event id and a type string.
 */
package com.allenex.eventicious.db.entities;

/**
 * The global map of an event.
 */
public interface Booking {

	long getId();

	long getEventId();

	String getType();
}
