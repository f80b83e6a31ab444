/*
 * Defines the four roles of the registration info screen. The screen is passive and only receives
 * a title, body text, a login button label and the register button's visibility. The model streams
 * customised registration info and exposes an analytics tracker. The presenter is attached to a
 * screen, later detached, and told about button taps. The router knows two destinations, sign-in
 * and name entry.
 */
package com.allenex.eventicious.ui.registration.info;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.ui.registration.base.RegistrationContract;

import io.reactivex.Observable;

interface RegInfoContract {

    interface RegInfoScreen {

        void setTitle(@Nullable String title);

        void setText(@Nullable String text);

        void setLoginButtonTitle(@StringRes int title);

        void setRegisterButtonVisible(boolean visible);
    }

    interface RegInfoModel extends RegistrationContract.RegistrationDataSource {

        Observable<EventStrings.RegistrationInfo> loadRegistrationInfo();

        /**
         * Redeclared with AnalyticsTracker as its type, which the presenter relies on to call the
         * tap-tracking methods directly.
         */
        @Override
        AnalyticsTracker getRepository();
    }

    interface RegInfoPresenter extends RegistrationContract.RegistrationPresenter {

        void attach(@NonNull RegInfoScreen screen);

        void detach();

        void onLoginClicked();

        void onRegisterClicked();
    }

    interface RegInfoRouter extends RegistrationContract.RegistrationNavigator {

        void navigateToSignIn();

        void navigateToNameEntry();
    }
}
