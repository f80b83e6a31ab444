/*
 * RxJava function for switchMap: casts each value to a Long event id and returns that event's
 * current-user stream; non-Long input throws ClassCastException.
 */
package com.allenex.eventicious;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.functions.Function;

final class AuthUserMapper implements Function {
    private final AuthApi.UserStore service;

    private AuthUserMapper(AuthApi.UserStore service) {
        this.service = service;
    }

    static Function create(AuthApi.UserStore service) {
        return new AuthUserMapper(service);
    }

    @Override
    public Object apply(Object id) {
        return service.observeCurrentUser((Long) id);
    }
}
