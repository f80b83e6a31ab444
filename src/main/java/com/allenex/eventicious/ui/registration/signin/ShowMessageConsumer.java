/*
 * Rx consumer that casts each emitted item to String and passes it to the view's showMessage,
 * where empty or null text hides the message views.
 */
package com.allenex.eventicious.ui.registration.signin;

import io.reactivex.functions.Consumer;

final class ShowMessageConsumer implements Consumer
{
	private final SignInContract.View view;

	private ShowMessageConsumer(final SignInContract.View view)
	{
		this.view = view;
	}

	static Consumer create(final SignInContract.View view)
	{
		return new ShowMessageConsumer(view);
	}

	@Override
	public void accept(final Object text)
	{
		view.showMessage((String) text);
	}
}
