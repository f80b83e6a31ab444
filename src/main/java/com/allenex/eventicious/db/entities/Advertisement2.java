/*
 * Read-only view of a person's record in one event: ids, names and image links, contact details
 * with show flags for phone and email, profile text, social links and an id list from getAcl.
 * Implementers supply every getter except getAttendeeId. Its default returns getServerId, so the
 * two agree unless an implementer overrides it.
 */
package com.allenex.eventicious.db.entities;

import java.util.List;

/**
 * The user's own profile in one event.
 */
public interface Advertisement2 {

	long getUserId();

	String getPhotoUrl();

	String getDisplayName();

	long getId();

	long getServerId();

	long getEventId();

	String getName();

	String getFirstName();

	String getLastName();

	String getImageUrl();

	String getPhone();

	boolean isShowPhone();

	String getEmail();

	boolean isShowEmail();

	String getCity();

	String getCompany();

	String getPosition();

	String getInterests();

	String getSkills();

	String getDescription();

	String getVk();

	String getFacebook();

	String getLinkedIn();

	String getPersonalInfo();

	String getTwitter();

	List<Long> getAcl();

	/**
	 * The profile's attendee id: the server id the profile was stored under.
	 */
	default long getAttendeeId() {
		return getServerId();
	}
}
