package com.allenex.eventicious.db.entities;

import java.util.Date;

/**
 * The current event: its key and content language scope the stored content.
 */
public interface Event {

	long getEventId();

	String getKey();

	String getContentLocale();

	String getTitle();

	String getDescription();

	String getText();

	Date getTimestamp();
}
