/*
 * Gson-filled status of the quickstart entry, typed as PinStatus.Status so both auth replies are
 * checked against the same constants.
 */
package com.allenex.eventicious.api.user;

/**
 * Reply of POST api/mobile/auth/quickStart: whether the attendee may enter the event.
 */
public final class Quickstart {

    private PinStatus.Status status;

    /**
     * Null when the reply has no status or one not listed in {@link PinStatus.Status}.
     */
    public PinStatus.Status getStatus() {
        return status;
    }
}
