/*
 * Read-only view of a positioned item: coordinates, size, image path, display texts, color and an
 * optional boxed map id.
 */
package com.allenex.eventicious.db.entities;

/**
 * A pin of the global map.
 */
public interface ChatAttendee {

	String getDescription();

	String getId();

	long getServerId();

	long getEventId();

	String getContentLocale();

	Long getMapId();

	String getName();

	String getTitle();

	String getText();

	String getColor();

	float getLatitude();

	float getLongitude();

	String getImagePath();

	int getWidth();

	int getHeight();
}
