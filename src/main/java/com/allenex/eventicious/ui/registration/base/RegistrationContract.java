package com.allenex.eventicious.ui.registration.base;

import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.ProfileCardFactory;

import io.reactivex.a;
import io.reactivex.i;
import io.reactivex.s;

/**
 * A registration contract.
 */
public interface RegistrationContract {

    /**
     * canGoBack backs RegistrationPresenter.canNavigateBack.
     */
    interface RegistrationNavigator {

        void navigateBack();

        void navigateToEvents();

        boolean canGoBack();
    }

    /**
     * getRepository returns the analytics tracker used for tap events.
     */
    interface RegistrationDataSource {

        i<ProfileCardFactory> observeProfile();

        s<Boolean> isProfileIncomplete();

        a syncSession();

        int getRetryLimit();

        AnalyticsTracker getRepository();
    }

    interface RegistrationPresenter {

        void submit();

        void skip();

        boolean canNavigateBack();
    }
}
