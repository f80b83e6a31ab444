/*
 * Raw-typed Rx Function that UserAdapter.loadProfileById uses to map a String to the backend
 * profile. apply casts its input to String, so it must only be applied to streams of String;
 * backend exceptions become the stream's error.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;

import io.reactivex.functions.Function;

final class ProfileFetchFunction implements Function {

    private final EventApi.UserService api;

    private ProfileFetchFunction(final EventApi.UserService api) {
        this.api = api;
    }

    static Function wrap(final EventApi.UserService api) {
        return new ProfileFetchFunction(api);
    }

    @Override
    public Object apply(final Object token) throws ApiException, NetworkException {
        return api.getProfile((String) token);
    }
}
