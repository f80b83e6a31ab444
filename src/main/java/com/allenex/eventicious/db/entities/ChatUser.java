/*
 * Read-only chat user view with a numeric id, a name, and a PENDING or SYNCED status.
 */
package com.allenex.eventicious.db.entities;

/**
 * A chat user.
 */
public interface ChatUser {

	enum Status {
		PENDING,
		SYNCED
	}

	long getId();

	String getName();

	Status getStatus();
}
