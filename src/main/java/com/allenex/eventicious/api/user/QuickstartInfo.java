/*
 * Gson-filled card data: five strings with getters and no setters. Each is null when the reply
 * omits it, so display code must handle every one separately.
 */
package com.allenex.eventicious.api.user;

/**
 * Reply of GET api/mobile/auth/quickStart: the card shown on the quickstart screen.
 */
public final class QuickstartInfo {

    private String firstName;
    private String lastName;
    private String imageUrl;
    private String company;
    private String position;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }
}
