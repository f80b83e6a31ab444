/*
 * Immutable value holder that returns the contact card header fields exactly as they were passed
 * to the constructor, with no checks, so any null given here reaches the card as null.
 */
package com.allenex.eventicious.ui.contact;

/**
 * Header values of the contact card, taken from one attendee.
 */
final class AttendeeHeaderData implements ContactContract.HeaderData {
    private final String firstName;
    private final String lastName;
    private final String jobTitle;
    private final String company;
    private final String photoUrl;
    private final boolean favorite;

    /**
     * Five of the arguments are Strings, in the order first name, last name, job title, company
     * and photo URL, so the compiler cannot catch two of them being swapped at the call site.
     */
    AttendeeHeaderData(String firstName, String lastName, String jobTitle, String company, String photoUrl, boolean favorite) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.company = company;
        this.photoUrl = photoUrl;
        this.favorite = favorite;
    }

    @Override
    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public String getJobTitle() {
        return jobTitle;
    }

    @Override
    public String getCompany() {
        return company;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }
}
