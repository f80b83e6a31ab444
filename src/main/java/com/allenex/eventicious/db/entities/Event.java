/*
 * Read-only view of an event: its content locale, key and a text value.
 */
package com.allenex.eventicious.db.entities;

/**
 * The current event: its key and content language scope the stored content.
 */
public interface Event {

	String getContentLocale();

	String getKey();

	String getText();
}
