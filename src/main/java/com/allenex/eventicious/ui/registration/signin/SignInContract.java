/*
 * Declares the four roles of the sign-in screen. The interactor exposes contact data, PIN
 * confirmation and yes-or-no checks as Rx sources. The presenter is attached to and detached from
 * a view and reacts to its button clicks. The view publishes the typed PIN and offers display
 * setters, and the router moves on to the screens that follow sign-in.
 */
package com.allenex.eventicious.ui.registration.signin;

import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.ui.registration.base.RegistrationContract;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

interface SignInContract
{
	interface Interactor extends RegistrationContract.RegistrationDataSource
	{
		Maybe<String> getContactValue();

		Single<Advertisement2> confirmPin(final String pin);

		Single<Boolean> isCodeSent();

		Single<Boolean> isAttendeeMissing();

		Single<Boolean> isSocialContact();

		Single<Boolean> isPhoneContact();

		Single<Boolean> canSendPin();

		Single<PinStatus> getPinStatus();
	}

	interface Presenter extends RegistrationContract.RegistrationPresenter
	{
		void attachView(final SignInContract.View view);

		void detachView();

		void onRegisterClick();

		void onResendClick();
	}

	interface View
	{
		void setScreenName(final String name);

		/**
		 * In SignInView this emits the latest input, trimmed or padded with spaces to the PIN
		 * length, starting with "" before any input.
		 */
		Observable<String> pin();

		void showMessage(final String text);

		void setPinLength(final int pinLength);

		void setRegisterButtonVisible(final boolean show);

		void setRegisterButtonTitle(final int titleRes);

		void setSendPinButtonVisible(final boolean show);

		void setSendPinButtonEnabled(final boolean enable);

		void setSendPinButtonTitle(final int titleRes, final Object... formatArgs);

		void showProgress();

		void hideProgress();

		void showError(final int titleRes);

		/**
		 * The action runs when the error dialog's OK button is pressed; null means the dialog only
		 * closes.
		 */
		void showError(final int message, final Runnable action);

		void showPendingConfirmationInfo();

		void clearPin();

		void showKeyboard();
	}

	interface Router extends RegistrationContract.RegistrationNavigator
	{
		void openPersonalInfo();

		void openWelcome();

		void openName();
	}
}
