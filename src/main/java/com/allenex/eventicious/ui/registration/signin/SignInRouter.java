/*
 * Sign-in navigation. Personal info and welcome replace the whole Flow history with the saved auth
 * history plus the target key on top, moving forward. The name step is set on the current history
 * with a copy of the auth info made by copyWith(1, 1).
 */
package com.allenex.eventicious.ui.registration.signin;

import android.content.Context;

import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.profile.info.PersonalInfoKey;
import com.allenex.eventicious.ui.registration.base.FlowNavigator;
import com.allenex.eventicious.ui.registration.name.RegNameKey;
import com.allenex.eventicious.ui.registration.welcome.WelcomeKey;

import flow.Direction;

final class SignInRouter extends FlowNavigator implements SignInContract.Router
{
	SignInRouter(final Context context, final AuthInfo authInfo)
	{
		super(context, authInfo);
	}

	@Override
	public void openPersonalInfo()
	{
		flow.setHistory(authInfo.history.toHistory().buildUpon().push(new PersonalInfoKey(0)).build(), Direction.FORWARD);
	}

	@Override
	public void openWelcome()
	{
		flow.setHistory(authInfo.history.toHistory().buildUpon().push(new WelcomeKey()).build(), Direction.FORWARD);
	}

	@Override
	public void openName()
	{
		flow.set(new RegNameKey(authInfo.copyWith(1, 1)));
	}
}
