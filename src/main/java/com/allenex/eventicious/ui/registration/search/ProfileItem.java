/*
 * Adapts a ProfileInfo to the AttendeeItem row interface by reading each value straight from the
 * wrapped profile on every call; contact info comes from getContact and the attendee id from
 * getId.
 */
package com.allenex.eventicious.ui.registration.search;

import com.allenex.eventicious.api.user.ProfileInfo;

class ProfileItem implements Contracts.AttendeeItem {

    private final ProfileInfo profile;

    ProfileItem(ProfileInfo profile) {
        this.profile = profile;
    }

    @Override
    public String getFirstName() {
        return profile.getFirstName();
    }

    @Override
    public String getLastName() {
        return profile.getLastName();
    }

    @Override
    public String getContactInfo() {
        return profile.getContact();
    }

    @Override
    public ProfileInfo.ContactType getContactType() {
        return profile.getContactType();
    }

    @Override
    public String getImageUrl() {
        return profile.getImageUrl();
    }

    @Override
    public String getAttendeeId() {
        return profile.getId();
    }
}
