/*
 * Groups the interfaces of the web screen's presenter split. The presenter is attached to a
 * WebScreen and detached from it, reads its data from WebViewState, and hands every move away from
 * the screen to Navigator. The view reports user and bridge events back through Presenter.
 */
package com.allenex.eventicious.ui.web;

import android.net.Uri;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.ui.web.resources.WebResourceLoader;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

interface WebContract {

    interface WebScreen {
        void showTitle(String title);

        void showUri(Uri uri);

        /**
         * WebView scales this by 100 for its progress bar, so callers pass a fraction such as 0.5
         * for half done.
         */
        void showProgress(float value);

        void hideProgress();

        void showError();

        void showMenuButton();

        void showBackButton();

        void closeKeyboard();
    }

    interface WebViewState {
        Observable<WebResourceLoader.Result> observeResource();

        Maybe<String> observeTitle();

        boolean isFullScreen();

        Single<Boolean> observeRegistered();

        /**
         * In WebViewModel this is true for archived resources, or otherwise only while the network
         * is connected.
         */
        boolean isAvailable();
    }

    interface Navigator {
        void openWebView(final String url);

        void openBrowser(final String url);

        void openAttendeeDetails(final Attendee attendee);

        void onClose();

        /**
         * Reached from the presenter's onRegister, which the view calls when the authenticator
         * bridge requests registration.
         */
        void openRegistration();
    }

    interface Presenter {
        void attachView(WebScreen webScreen);

        void detachView();

        void onViewShown();

        void onRetry();

        void openWebView(final String url);

        void openBrowser(final String url);

        void openAttendeeDetails(final Attendee attendee);

        void onBack();

        void onMenu();

        void onRegister();
    }

}
