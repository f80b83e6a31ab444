/*
 * Navigation for the registration search screen. Each method replaces the current Flow key with
 * the next step and passes a copy of the auth info made by copyWith(1, 1). Skipping opens the
 * sign-up name step with the stored last name. A chosen name opens confirmation, and PIN
 * confirmation opens sign-in.
 */
package com.allenex.eventicious.ui.registration.search;

import android.content.Context;
import android.os.Parcelable;

import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.registration.base.FlowNavigator;
import com.allenex.eventicious.ui.registration.signin.SignInKey;
import com.allenex.eventicious.ui.registration.signup.Name;
import com.allenex.eventicious.ui.registration.signup.confirmation.RegConfirmationKey;
import com.allenex.eventicious.ui.registration.signup.name.RegSignUpNameKey;

final class SearchRouter extends FlowNavigator implements RegSearchContract.SearchRouter
{
	private final String lastName;

	SearchRouter(final Context context, final AuthInfo authInfo, final String lastName)
	{
		super(context, authInfo);
		this.lastName = lastName;
	}

	@Override
	public void onSkip()
	{
		flow.set(new RegSignUpNameKey(authInfo.copyWith(1, 1), lastName));
	}

	@Override
	public void openSignUp(final Name name)
	{
		flow.set(new RegConfirmationKey(authInfo.copyWith(1, 1), name));
	}

	@Override
	public void openPinConfirmation()
	{
		// The current history top is cast to Parcelable and becomes the sign-in key's extra, which
		// SignInKey returns as its parent key; a top key that isn't Parcelable throws
		// ClassCastException.
		flow.set(new SignInKey((Parcelable) flow.getHistory().top(), authInfo.copyWith(1, 1)));
	}
}
