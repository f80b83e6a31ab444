package com.allenex.eventicious.ui.profile.edit;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.b.h;

/**
 * Maps a Long id to the result of logout2. Other input types throw ClassCastException.
 */
final class AuthSessionFunction implements h {
    private final AuthApi.AuthService service;

    private AuthSessionFunction(AuthApi.AuthService service) {
        this.service = service;
    }

    static h create(AuthApi.AuthService service) {
        return new AuthSessionFunction(service);
    }

    @Override
    public Object a(Object o) {
        return service.logout2((Long) o);
    }
}
