/*
 * Rx consumer that casts each emitted item to int and passes it to the view as the register
 * button's title resource; a non-Integer item throws ClassCastException.
 */
package com.allenex.eventicious.ui.registration.signin;

import io.reactivex.functions.Consumer;

final class RegisterTitleConsumer implements Consumer
{
	private final SignInContract.View view;

	private RegisterTitleConsumer(final SignInContract.View view)
	{
		this.view = view;
	}

	static Consumer create(final SignInContract.View view)
	{
		return new RegisterTitleConsumer(view);
	}

	@Override
	public void accept(final Object titleRes)
	{
		view.setRegisterButtonTitle((int) titleRes);
	}
}
