/*
 * Declares the four roles of the registration confirmation screen. The view shows state and
 * exposes phone and email text as streams. The presenter reacts to clicks and saves state to a
 * Bundle. The navigation opens the country selector and sign-in, and the model stores entered
 * contact data and exposes confirmation types. Presenter, navigation and model each extend the
 * shared registration contracts, which add members not declared here.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import android.os.Bundle;

import com.allenex.eventicious.api.events.components.ProfileComponent;
import com.allenex.eventicious.ui.registration.RegistrationInfo;
import com.allenex.eventicious.ui.registration.base.RegistrationContract;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.EnumSet;

import io.reactivex.Maybe;

interface RegConfirmationContract {
    interface View2 {
        void setCountryCode(String code);

        void showError(int messageId);

        void showPendingConfirmationInfo();

        void showProgress();

        void hideProgress();

        Observable<String> phone();

        Observable<String> email();

        void setTitle(int resId);

        void setSwitchButtonTitle(int resId);

        void setSwitchButtonVisible(boolean visible);

        void setRegistrationEnabled(boolean enabled);

        void setPhoneInputVisible(boolean visible);

        void setEmailInputVisible(boolean visible);
    }

    interface Presenter extends RegistrationContract.RegistrationPresenter {
        void attachView(View2 view);

        void detachView();

        void saveState(Bundle saveTo);

        void restoreState(Bundle restoreFrom);

        void onSignInClicked();

        void sendPin();

        void onRegisterClicked();
    }

    interface Navigation extends RegistrationContract.RegistrationNavigator {
        void openCountrySelector();

        void openSignIn();
    }

    interface Model extends RegistrationContract.RegistrationDataSource {
        Single<RegistrationInfo> getRegistrationInfo();

        void setCountryCode(String code);

        void setPhone(String phone);

        void setEmail(String email);

        void setCountryCode2(String code);

        Single<String> getCountryCode();

        Observable<EnumSet<ProfileComponent.ConfirmationType>> getAvailableConfirmationTypes();

        /**
         * A Maybe emits at most one confirmation type and then completes.
         */
        Maybe<ProfileComponent.ConfirmationType> getConfirmationTypeChanges();

        void setConfirmationType(ProfileComponent.ConfirmationType confirmationType);
    }
}
