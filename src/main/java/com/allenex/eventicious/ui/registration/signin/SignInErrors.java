/*
 * Shows an error message through the view's dialog variant, with no follow-up action.
 */
package com.allenex.eventicious.ui.registration.signin;

public abstract class SignInErrors
{
	public static void showError(final SignInContract.View view, final int messageRes)
	{
		view.showError(messageRes, null);
	}
}
