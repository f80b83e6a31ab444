/*
 * Contract of the name step. The view exposes first and last name text streams and a continue
 * toggle. The presenter is attached and detached together with the view and is told when the user
 * continues. The router moves on to confirmation with the entered Name, and the data source
 * supplies a last name to prefill.
 */
package com.allenex.eventicious.ui.registration.signup.name;

import com.allenex.eventicious.ui.registration.base.RegistrationContract;
import com.allenex.eventicious.ui.registration.signup.Name;

import io.reactivex.Observable;

interface NameContract {

    interface NamePresenter extends RegistrationContract.RegistrationPresenter {

        /**
         * Called on each attach of the view; detachView must follow before the same presenter is
         * attached again.
         */
        void attachView(NameView view);

        void detachView();

        void onContinue();
    }

    interface NameView {

        void setCanContinue(boolean canContinue);

        Observable<String> firstName();

        Observable<String> lastName();

        void setInitialLastName(String lastName);
    }

    interface NameRouter extends RegistrationContract.RegistrationNavigator {

        void navigateToConfirmation(Name name);
    }

    interface InitialLastNameSource extends RegistrationContract.RegistrationDataSource {
        String getInitialLastName();
    }
}
