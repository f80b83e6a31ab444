/*
 * Rx consumer that casts each emitted item to boolean and passes it on to show or hide the
 * send-PIN button; other item types throw ClassCastException.
 */
package com.allenex.eventicious.ui.registration.signin;

import io.reactivex.functions.Consumer;

final class SendPinVisibleConsumer implements Consumer
{
	private final SignInContract.View view;

	private SendPinVisibleConsumer(final SignInContract.View view)
	{
		this.view = view;
	}

	static Consumer create(final SignInContract.View view)
	{
		return new SendPinVisibleConsumer(view);
	}

	@Override
	public void accept(final Object visible)
	{
		view.setSendPinButtonVisible((boolean) visible);
	}
}
