/*
 * Rx Action that calls the backend logout when run. UserAdapter.logout wraps it in
 * Completable.fromAction, so the call happens at subscription and an ApiException or
 * NetworkException ends the Completable with that error.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;

import io.reactivex.functions.Action;

final class LogoutAction implements Action {

    private final EventApi.UserService api;

    private LogoutAction(final EventApi.UserService api) {
        this.api = api;
    }

    static Action wrap(final EventApi.UserService api) {
        return new LogoutAction(api);
    }

    @Override
    public void run() throws ApiException, NetworkException {
        api.logout();
    }
}
