/*
 * Declares the contracts of the last-name entry step. The model searches users by the typed text
 * and answers with one of three commands. The router goes to search results or to sign-up. The
 * presenter is attached and detached and handles continue taps. The screen streams the name and
 * shows progress, errors and the continue button's state.
 */
package com.allenex.eventicious.ui.registration.name;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.allenex.eventicious.ui.registration.base.RegistrationContract;

import io.reactivex.Observable;
import io.reactivex.Single;

interface RegName {

    interface Model extends RegistrationContract.RegistrationDataSource {

        Single<Command> searchUser(@NonNull String text);

        void resetSession();

        /**
         * The three search outcomes: users were found; none were found and sign-up is allowed;
         * none were found and registration is required.
         */
        enum Command {

            SHOW_SEARCH_RESULT,
            SHOW_SIGN_UP,
            SHOW_USER_NOT_FOUND_ERROR
        }
    }

    interface RegNameRouter extends RegistrationContract.RegistrationNavigator {

        void navigateToSearch(@NonNull String name);

        void navigateToSignUp(@NonNull String lastName);
    }

    interface RegNamePresenter extends RegistrationContract.RegistrationPresenter {

        void attach(@NonNull RegNameScreen screen);

        void detach();

        void onContinueClicked();
    }

    interface RegNameScreen {

        Observable<String> name();

        void setContinueEnabled(boolean enabled);

        void showProgress();

        void hideProgress();

        void clearName();

        void showError(@StringRes int messageRes);
    }
}
