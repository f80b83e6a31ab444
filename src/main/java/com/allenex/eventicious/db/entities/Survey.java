/*
 * Read-only view of an event survey: its ids, title, link, start and end dates, and a three-valued
 * status.
 */
package com.allenex.eventicious.db.entities;

import java.util.Date;

/**
 * A survey of an event.
 */
public interface Survey {

	enum Status {
		NOT_STARTED,
		STARTED,
		ENDED
	}

	Status getStatus();

	long getId();

	long getEventId();

	String getTitle();

	String getLink();

	Date getStartDate();

	Date getEndDate();
}
