/*
 * FAILED is one shared instance whose token is never set, so callers test for it by reference, and
 * getToken returns null for it.
 */
package com.allenex.eventicious.api.user;

/**
 * Reply of POST api/mobile/auth. A wrong pin (HTTP 401) is returned as FAILED, which has no token.
 */
public final class AuthResponse {

    public static final AuthResponse FAILED = new AuthResponse();

    private String token;

    public String getToken() {
        return token;
    }
}
