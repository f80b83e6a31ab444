/*
 * Declares the quickstart sign-in screen's contract. The presenter drives the view through
 * setState and the card setters, pulls data from the interactor and navigates through the router,
 * and each of these extends the shared registration contracts.
 */
package com.allenex.eventicious.ui.quickstart;

import com.allenex.eventicious.api.user.QuickstartInfo;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.ui.registration.base.RegistrationContract;

import io.reactivex.Single;

interface Quickstart {

    interface Interactor extends RegistrationContract.RegistrationDataSource {

        Single<QuickstartInfo> getQuickstartInfo();

        Single<Advertisement2> getAccount();

        Single<Boolean> isSignedIn();

    }

    interface View {

        void setName(String name);

        void setImage(String url);

        void setCompany(String company, String position);

        void setState(final State state);

        /**
         * The errorCode is handed back to Presenter.onErrorConfirmed when the dialog is confirmed;
         * the presenter sends 1, 2 or 3.
         */
        void showError(final int errorCode, final int messageRes);

        /**
         * QuickstartView animates only the changes its StateTransition lists, such as LOADING to
         * CONTENT or a sign-in state to SIGN_IN_ERROR.
         */
        enum State {

            LOADING,

            NETWORK_ERROR,

            CONTENT,

            SIGNING_IN_1,

            SIGNING_IN_2,

            SIGN_IN_ERROR

        }

    }

    interface Presenter extends RegistrationContract.RegistrationPresenter {

        void detach();

        void attach(final View view);

        void onActionClicked(final int actionId);

        void retry();

        void onErrorConfirmed(int errorCode);

        void onChangeUserClicked();

    }

    interface Router extends RegistrationContract.RegistrationNavigator {

        void openProfileSetup();

        void openAccountSwitch();

        void openEditProfile();

        void openRegistration();

        void openMain();

    }

}
