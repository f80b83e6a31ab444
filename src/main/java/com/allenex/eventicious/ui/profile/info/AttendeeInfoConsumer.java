/*
 * RxJava consumer that casts each emitted value to String and passes it to the view's
 * showAttendeeInfo. PersonalInfoPresenter uses it for the attendee-info Single.
 */
package com.allenex.eventicious.ui.profile.info;

import io.reactivex.functions.Consumer;

final class AttendeeInfoConsumer implements Consumer {

    private final PersonalInfoContract.View2 view;

    private AttendeeInfoConsumer(final PersonalInfoContract.View2 view) {
        this.view = view;
    }

    static Consumer of(final PersonalInfoContract.View2 view) {
        return new AttendeeInfoConsumer(view);
    }

    @Override
    public void accept(final Object attendeeInfo) {
        view.showAttendeeInfo((String) attendeeInfo);
    }
}
