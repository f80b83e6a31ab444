/*
 * Adapts a user store into an RxJava mapping function, so that a stream of event ids can be mapped
 * to the current user string for each event.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.functions.Function;

final class AuthLookupMapper implements Function<Long, String> {

    private final AuthApi.UserStore userStore;

    private AuthLookupMapper(AuthApi.UserStore userStore) {
        this.userStore = userStore;
    }

    @Override
    public String apply(Long eventId) {
        // Each call delegates straight to the store, so whatever it returns for that event id
        // becomes the mapped value.
        return userStore.getCurrentUser(eventId);
    }

    static Function<Long, String> create(AuthApi.UserStore userStore) {
        return new AuthLookupMapper(userStore);
    }
}
