/*
 * Raw Function used by authChanges that maps an event id, cast to Long, to the user store's
 * current-user stream for that event; because the type is raw, a wrong element type fails only at
 * runtime with ClassCastException.
 */
package com.allenex.eventicious.ui.profile.card;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.functions.Function;

final class ProfileCheckFunction implements Function {
    private final AuthApi.UserStore authService;

    private ProfileCheckFunction(final AuthApi.UserStore authService) {
        this.authService = authService;
    }

    static Function create(final AuthApi.UserStore authService) {
        return new ProfileCheckFunction(authService);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(Object eventId) {
        return authService.observeCurrentUser((Long) eventId);
    }
}
