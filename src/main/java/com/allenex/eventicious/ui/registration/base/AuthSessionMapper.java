/*
 * Raw Function used by syncSession: it casts each input to Long, passes it as the event id to
 * markRegistrationSkipped, and returns that result for flatMapCompletable to consume as a
 * Completable source.
 */
package com.allenex.eventicious.ui.registration.base;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.functions.Function;

final class AuthSessionMapper implements Function {

    private final AuthApi.RegistrationSkipApi authService;

    private AuthSessionMapper(AuthApi.RegistrationSkipApi authService) {
        this.authService = authService;
    }

    static Function create(AuthApi.RegistrationSkipApi authService) {
        return new AuthSessionMapper(authService);
    }

    @Override
    public Object apply(Object o) {
        return authService.markRegistrationSkipped((Long) o);
    }
}
