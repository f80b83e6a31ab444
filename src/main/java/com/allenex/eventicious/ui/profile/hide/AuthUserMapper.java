package com.allenex.eventicious.ui.profile.hide;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.b.h;

/**
 * Maps an event id to the result of authService.logout for that event.
 */
final class AuthUserMapper implements h {

    private final AuthApi.AuthService authService;

    private AuthUserMapper(final AuthApi.AuthService authService) {
        this.authService = authService;
    }

    static h of(final AuthApi.AuthService authService) {
        return new AuthUserMapper(authService);
    }

    @Override
    public Object a(final Object eventId) {
        // Input must be a Long event id; anything else throws ClassCastException.
        return authService.logout((Long) eventId);
    }
}
