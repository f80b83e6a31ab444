/*
 * Rx Action that calls the backend resetSession when run. UserAdapter.clearSession wraps it in
 * Completable.fromAction, so the reset happens at subscription and an ApiException or
 * NetworkException ends the Completable with that error.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;

import io.reactivex.functions.Action;

final class SessionClearAction implements Action {

    private final EventApi.UserService api;

    private SessionClearAction(final EventApi.UserService api) {
        this.api = api;
    }

    static Action wrap(final EventApi.UserService api) {
        return new SessionClearAction(api);
    }

    @Override
    public void run() throws ApiException, NetworkException {
        api.resetSession();
    }
}
