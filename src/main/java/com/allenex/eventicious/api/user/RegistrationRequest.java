/*
 * Immutable body fixed at construction. Callers pass both phone and email and set the unused one
 * to null. Being Serializable, it can also go through Java serialization.
 */
package com.allenex.eventicious.api.user;

import java.io.Serializable;

/**
 * Body of POST api/mobile/auth/register, serialized by Gson from its fields. One of phone and email
 * is null, and Gson leaves a null field out.
 */
public final class RegistrationRequest implements Serializable {

    private final String firstName;
    private final String lastName;
    private final String phone;
    private final String email;
    private final String countryCode;
    /**
     * eventId is a primitive, so it is always written to the body and can never be dropped the way
     * a null string is.
     */
    private final long eventId;

    public RegistrationRequest(String firstName, String lastName, String phone, String email,
                               String countryCode, long eventId) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
        this.countryCode = countryCode;
        this.eventId = eventId;
    }

    /**
     * Only phone, email and eventId have getters; the names and countryCode reach the server only
     * through Gson reading the fields.
     */
    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public long getEventId() {
        return eventId;
    }
}
