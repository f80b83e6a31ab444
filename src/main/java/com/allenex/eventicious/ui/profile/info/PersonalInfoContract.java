/*
 * Declares the parts of the personal-info screen. The presenter loads the mode, title and attendee
 * text from the repository into View2, and moves on or back through InfoNavigator.
 */
package com.allenex.eventicious.ui.profile.info;

import io.reactivex.Single;
import io.reactivex.Maybe;

interface PersonalInfoContract {

    interface Presenter {

        void attachView(View2 view);

        void detachView();

        void continueToNext();

        boolean handleBackPress();
    }

    interface View2 {

        void setMode(int mode);

        void setTitle(String title);

        void showAttendeeInfo(String attendeeInfo);
    }

    interface Repository {

        Single<String> getAttendeeInfo();

        /**
         * Returns a Maybe, so when there is no title the view's title is left unchanged.
         */
        Maybe<String> getTitle();

        int getMode();

    }

    interface InfoNavigator {

        void proceedToWelcome();

        boolean canGoBack();
    }
}
