/*
 * RxJava function that maps each Long in a stream to the result of the auth service's logout2.
 * Instances come only from the static factory.
 */
package com.allenex.eventicious.ui.profile.edit;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.functions.Function;

final class AuthSessionFunction implements Function {
    private final AuthApi.AuthService service;

    private AuthSessionFunction(AuthApi.AuthService service) {
        this.service = service;
    }

    static Function create(AuthApi.AuthService service) {
        return new AuthSessionFunction(service);
    }

    @Override
    public Object apply(Object o) {
        // An input that is not a Long fails here with ClassCastException.
        return service.logout2((Long) o);
    }
}
