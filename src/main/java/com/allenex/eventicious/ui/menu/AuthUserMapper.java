/*
 * Wraps a user store as an RxJava function that maps an event id to whether that event has a
 * current user; MenuModelImpl applies it to the first current event id.
 */
package com.allenex.eventicious.ui.menu;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.functions.Function;

final class AuthUserMapper implements Function<Long, Boolean> {

    private final AuthApi.UserStore authService;

    private AuthUserMapper(AuthApi.UserStore authService) {
        this.authService = authService;
    }

    static Function<Long, Boolean> create(AuthApi.UserStore authService) {
        return new AuthUserMapper(authService);
    }

    @Override
    public Boolean apply(Long eventId) {
        return authService.hasCurrentUser(eventId);
    }
}
