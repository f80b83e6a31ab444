package com.allenex.eventicious.ui.contact.meetings;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.b.h;

/**
 * Takes an event id and returns whether the user store has a current user for that event.
 */
final class UserIdMapper implements h {
    private final AuthApi.UserStore auth;

    private UserIdMapper(AuthApi.UserStore auth) {
        this.auth = auth;
    }

    static h create(AuthApi.UserStore auth) {
        return new UserIdMapper(auth);
    }

    @Override
    public Object a(Object o) {
        // The input must be a Long; any other type throws ClassCastException.
        return auth.hasCurrentUser((Long) o);
    }
}
