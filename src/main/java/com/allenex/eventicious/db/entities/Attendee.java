/*
 * Defines the read-only view of a stored attendee or speaker that the rest of the app works
 * against: plain getters for each stored field plus default getters that rename or derive values
 * from them, so an implementation only has to supply the stored fields. No state lives here; every
 * default method reads through another getter.
 */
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

	/**
	 * The speaker links of this attendee, one per session it speaks at.
	 */
	java.util.List<Speaker> getSpeakers();

	// The names the screens read these fields under.

	default String getName() {
		return getFirstName();
	}

	default String getTitle() {
		return getLastName();
	}

	default String getBio() {
		return getDescription();
	}

	default String getNickname() {
		return getCity();
	}

	default String getOccupation() {
		return getPosition();
	}

	default String getJobTitle() {
		return getPosition();
	}

	default String getLinkedin() {
		return getLinkedIn();
	}

	default String getAvatarUrl() {
		return getPhotoUrl();
	}

	/**
	 * True exactly when the refused flag is false, so for the same object it is always the
	 * opposite of isInteractionDisabled.
	 */
	default boolean isAttending() {
		return !isRefused();
	}

	default boolean isInteractionDisabled() {
		return isRefused();
	}

	/**
	 * The authorized flag, which the contact header shows as its indicator.
	 */
	default boolean isFavorite() {
		return isAuthorized();
	}
}
