/*
 * Wraps the auth service's logout call as an RxJava function that takes an event id, so
 * HideProfileRepository can pass it to flatMapCompletable.
 */
package com.allenex.eventicious.ui.profile.hide;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.functions.Function;

final class AuthUserMapper implements Function {

    private final AuthApi.AuthService authService;

    private AuthUserMapper(final AuthApi.AuthService authService) {
        this.authService = authService;
    }

    static Function of(final AuthApi.AuthService authService) {
        return new AuthUserMapper(authService);
    }

    @Override
    public Object apply(final Object eventId) {
        // The raw input is cast to Long, so an input of any other type throws ClassCastException
        // inside the stream.
        return authService.logout((Long) eventId);
    }
}
