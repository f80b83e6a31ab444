package com.allenex.eventicious.ui.contact;

/**
 * A generic interface for any object that is identifiable by attendeeId
 */
public interface Identifiable {
    /**
     * ContactKey returns the attendee id that its equals compares.
     */
    long getAttendeeId();
}
