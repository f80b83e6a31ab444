/*
 * Checked exception that carries why a quick sign-in was refused. AuthServiceImpl raises it with
 * DECLINED or PREMODERATION, taken from the server's PIN status.
 */
package com.allenex.eventicious.services.auth;

/**
 * The server did not let an account sign in to another event.
 */
public final class QuickAuthError extends Exception {

    public enum Reason {
        DECLINED,
        PREMODERATION,
        UNKNOWN
    }

    private final Reason reason;

    public QuickAuthError(Reason reason) {
        // The message ends with the reason's name, for example "Quick sign-in refused: DECLINED".
        super("Quick sign-in refused: " + reason);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
