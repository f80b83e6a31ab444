/*
 * Favorite mark with its own, event and target ids, the target kind (SESSION or ATTENDEE), a
 * device id, a string server id and a deleted flag.
 */
package com.allenex.eventicious.db.entities;

/**
 * A favorite mark on a session or an attendee.
 */
public interface Favorite {

	enum EntityType {
		SESSION,
		ATTENDEE
	}

	long getId();

	long getEventId();

	long getEntityId();

	EntityType getEntityType();

	String getDeviceId();

	String getServerId();

	boolean isDeleted();
}
