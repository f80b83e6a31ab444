/*
 * Declares the parts of the hide-profile screen. The view forwards clicks and lifecycle to the
 * presenter, which runs the repository's Completable, reports failures back through View2 and
 * leaves back handling to BackNavigator.
 */
package com.allenex.eventicious.ui.profile.hide;

import android.support.annotation.StringRes;

import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import io.reactivex.Completable;

interface HideProfileContract {

    interface Presenter {

        void attachView(View2 view);

        void detachView();

        void hideProfile();

        boolean handleBackPress();
    }

    interface View2 {

        void showError(@StringRes int string);

        void hideProgress();
    }

    interface Repository {

        Completable hideProfileRequest();

        AnalyticsTracker getUserSession();
    }

    interface BackNavigator {

        boolean canGoBack();
    }
}
