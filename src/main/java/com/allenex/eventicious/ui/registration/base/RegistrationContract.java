/*
 * Declares the navigator, data source and presenter roles of registration; the base presenter
 * reads from a data source and drives a navigator.
 */
package com.allenex.eventicious.ui.registration.base;

import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.ProfileCardFactory;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * A registration contract.
 */
public interface RegistrationContract {

    interface RegistrationNavigator {

        void navigateBack();

        void navigateToEvents();

        /**
         * FlowNavigator answers this by attempting flow.goBack.
         */
        boolean canGoBack();
    }

    interface RegistrationDataSource {

        Maybe<ProfileCardFactory> observeProfile();

        Single<Boolean> isProfileIncomplete();

        Completable syncSession();

        /**
         * BaseRegistrationDataSource returns the configured API version value here.
         */
        int getRetryLimit();

        AnalyticsTracker getRepository();
    }

    interface RegistrationPresenter {

        void submit();

        void skip();

        boolean canNavigateBack();
    }
}
