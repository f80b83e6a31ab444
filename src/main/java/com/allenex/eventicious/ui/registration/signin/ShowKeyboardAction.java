/*
 * Runnable that asks the held sign-in view to show its keyboard each time it runs; instances come
 * only from the static factory.
 */
package com.allenex.eventicious.ui.registration.signin;

final class ShowKeyboardAction implements Runnable
{
	private final SignInContract.View view;

	private ShowKeyboardAction(final SignInContract.View view)
	{
		this.view = view;
	}

	static Runnable create(final SignInContract.View view)
	{
		return new ShowKeyboardAction(view);
	}

	@Override
	public void run()
	{
		view.showKeyboard();
	}
}
