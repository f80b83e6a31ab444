package com.allenex.eventicious.ui.profile.info;

import io.reactivex.b.g;

/**
 * Passes each attendee info value to the view it was created with.
 */
final class AttendeeInfoConsumer implements g {

    private final PersonalInfoContract.View2 view;

    private AttendeeInfoConsumer(final PersonalInfoContract.View2 view) {
        this.view = view;
    }

    static g of(final PersonalInfoContract.View2 view) {
        return new AttendeeInfoConsumer(view);
    }

    @Override
    public void b(final Object attendeeInfo) {
        // Values must be Strings; anything else throws ClassCastException.
        view.showAttendeeInfo((String) attendeeInfo);
    }
}
