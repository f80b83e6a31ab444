/*
 * Immutable record that AuthServiceImpl emits: LOGIN after a successful sign-in, and LOGOUT after
 * a sign-out that is not silent.
 */
package com.allenex.eventicious.services.auth;

/**
 * A sign-in or sign-out that happened for an event.
 */
public final class AuthAction {

    public enum Type {
        LOGIN,
        LOGOUT
    }

    private final long eventId;
    private final Type type;

    /**
     * Package-private, so only the auth package creates actions.
     */
    AuthAction(long eventId, Type type) {
        this.eventId = eventId;
        this.type = type;
    }

    public long getEventId() {
        return eventId;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AuthAction(" + type + ", " + eventId + ")";
    }
}
