/*
 * Read-only per-event record exposing the event id, a title and a description.
 */
package com.allenex.eventicious.db.entities;

/**
 * An event record kept per event.
 */
public interface EventEntity {

	long getEventId();

	String getTitle();

	String getDescription();
}
