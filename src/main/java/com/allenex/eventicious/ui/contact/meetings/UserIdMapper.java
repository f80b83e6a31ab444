/*
 * Raw RxJava function that maps an event id, which must be a Long, to whether the user store has a
 * current user for that event.
 */
package com.allenex.eventicious.ui.contact.meetings;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.functions.Function;

final class UserIdMapper implements Function {
    private final AuthApi.UserStore auth;

    private UserIdMapper(AuthApi.UserStore auth) {
        this.auth = auth;
    }

    static Function create(AuthApi.UserStore auth) {
        return new UserIdMapper(auth);
    }

    @Override
    public Object apply(Object o) {
        return auth.hasCurrentUser((Long) o);
    }
}
