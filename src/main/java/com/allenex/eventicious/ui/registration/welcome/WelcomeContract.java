/*
 * Declares the four roles of the welcome screen: a source of onboarding text, a router, a
 * presenter and a screen. The presenter connects the source to the screen and passes clicks to the
 * router.
 */
package com.allenex.eventicious.ui.registration.welcome;

import com.allenex.eventicious.api.events.EventStrings;

import io.reactivex.Observable;

interface WelcomeContract {
    interface OnboardingInfoSource {
        Observable<EventStrings.OnboardingInfo> observeOnboardingInfo();
    }

    interface WelcomeRouter {
        void openEditProfile();

        /**
         * Returns the navigator's answer, which the presenter hands back to the view on a back
         * press.
         */
        boolean goBack();
    }

    interface WelcomePresenter {
        void attachView(WelcomeContract.WelcomeScreen view);
        void detachView();

        void loadOnboardingInfo();

        void onContinueClicked();

        void onSkipClicked();

        boolean onBackPressed();
    }

    interface WelcomeScreen {
        void showWelcome();

        void showOnboardingInfo(EventStrings.OnboardingInfo info);
    }
}
