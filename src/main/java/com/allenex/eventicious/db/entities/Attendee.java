package com.allenex.eventicious.db.entities;

/**
 * Attendee or speaker of an event.
 */
public interface Attendee {

	enum Role {
		ATTENDEE,
		SPEAKER
	}

	long getServerId();

	long getId();

	String getUuid();

	long getEventId();

	String getLocale();

	String getFirstName();

	String getLastName();

	String getDescription();

	String getCompany();

	String getCity();

	String getEmail();

	String getPhotoUrl();

	String getPhone();

	String getPosition();

	String getThumbnail();

	long getUpdatedAt();

	String getVk();

	String getFacebook();

	String getTwitter();

	String getLinkedIn();

	String getSkills();

	String getInterests();

	boolean isRefused();

	boolean isAuthorized();

	Role getRole();
}
