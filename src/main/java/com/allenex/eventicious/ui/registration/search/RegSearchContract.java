/*
 * Defines the model, presenter, view and router sides of the attendee search screen. The presenter
 * reads the model's Singles and drives the view with the results. It records the chosen attendee
 * through the model's setters before navigating, and it leaves the screen through the router.
 */
package com.allenex.eventicious.ui.registration.search;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.api.user.ProfileInfo;
import com.allenex.eventicious.ui.registration.base.RegistrationContract;
import com.allenex.eventicious.ui.registration.signup.Name;

import java.util.List;

import io.reactivex.Single;

interface RegSearchContract {

    interface SearchModel extends RegistrationContract.RegistrationDataSource {

        Single<List<Contracts.AttendeeItem>> loadAttendees();

        Single<PinStatus> requestPinStatus(String attendeeId);

        Single<Boolean> isSignUpAvailable();

        void setAttendeeId(String attendeeId);

        void setContactInfo(String contactInfo);

        void setContactType(ProfileInfo.ContactType contactType);

        void setFlowStep(int step);
    }

    interface SearchPresenter extends RegistrationContract.RegistrationPresenter {

        void attachView(SearchView2 view);

        void detach();

        void onSignUpClicked();
    }

    interface SearchView2 {

        void setItemPresenter(Contracts.ItemPresenter itemPresenter);

        /**
         * Receives the header item first, followed by one row per attendee.
         */
        void showItems(List<a_2> items);

        void setSignUpButtonVisible(boolean visible);

        void showError(int messageRes);

        void showPendingConfirmationInfo();

        /**
         * Passing false blocks list taps and the sign-up button while a request is running.
         */
        void setTouchesEnabled(boolean enabled);

        void setProgressVisible(boolean show);
    }

    interface SearchRouter extends RegistrationContract.RegistrationNavigator {

        void openSignUp(Name name);

        void onSkip();

        void openPinConfirmation();
    }
}
