/*
 * Pairs a registration request with the response it produced as one Serializable value;
 * serializing it succeeds only if each non-null field is itself serializable.
 */
package com.allenex.eventicious.ui.registration;

import com.allenex.eventicious.api.user.RegistrationRequest;
import com.allenex.eventicious.api.user.RegistrationResponse;

import java.io.Serializable;

public final class RegistrationInfo implements Serializable {

    private final RegistrationRequest request;

    private final RegistrationResponse response;

    public RegistrationInfo(RegistrationRequest request, RegistrationResponse response) {
        this.request = request;
        this.response = response;
    }

    public RegistrationRequest getRequest() {
        return request;
    }

    public RegistrationResponse getResponse() {
        return response;
    }
}
