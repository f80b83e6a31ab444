/*
 * Wraps an attendee so Maybe.fromCallable can read the attendee's photo URL only when subscribed.
 * ChatMessageHandler loads that string as the large icon, and a null URL makes the Maybe complete
 * empty.
 */
package com.allenex.eventicious.services.notifications;

import com.allenex.eventicious.db.entities.Attendee;

import java.util.concurrent.Callable;

final class AttendeeNameCallable implements Callable<String> {
    private final Attendee attendee;

    private AttendeeNameCallable(final Attendee attendee) {
        this.attendee = attendee;
    }

    static Callable<String> create(final Attendee attendee) {
        return new AttendeeNameCallable(attendee);
    }

    @Override
    public String call() {
        return attendee.getPhotoUrl();
    }
}
