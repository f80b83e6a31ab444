/*
 * Gson-filled holder of the id the server assigns to the new attendee, null when the reply omits
 * it.
 */
package com.allenex.eventicious.api.user;

import java.io.Serializable;

/**
 * Reply of POST api/mobile/auth/register.
 */
public final class RegistrationResponse implements Serializable {

    private String attendeeId;

    public String getAttendeeId() {
        return attendeeId;
    }
}
