package com.allenex.eventicious;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.b.h;

/**
 * Turns an event id into the stream of the current user from the user store.
 */
final class AuthUserMapper implements h {
    private final AuthApi.UserStore service;

    private AuthUserMapper(AuthApi.UserStore service) {
        this.service = service;
    }

    static h create(AuthApi.UserStore service) {
        return new AuthUserMapper(service);
    }

    @Override
    public Object a(Object id) {
        // The argument must be a Long; any other type throws ClassCastException.
        return service.observeCurrentUser((Long) id);
    }
}
