/*
 * Checked exception that AuthServiceImpl emits when a PIN is refused or when there is no token for
 * a quick sign-in.
 */
package com.allenex.eventicious.services.auth;

/**
 * The server rejected the sign-in.
 */
public final class AuthException extends Exception {

    public AuthException(String message) {
        super(message);
    }
}
