/*
 * Declares a link that pairs one Session with one Attendee.
 */
package com.allenex.eventicious.db.entities;

public interface Speaker {
    Session getSession();

    Attendee getAttendee();
}
