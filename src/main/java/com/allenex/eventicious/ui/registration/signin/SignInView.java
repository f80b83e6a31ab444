/*
 * Sign-in screen that collects a numeric PIN and shows it as an IdView row of characters, with a
 * DotsView marking the empty positions. Each trimmed or padded value goes to a relay that the
 * presenter reads through pin(). The presenter must be set before attachment, since attaching,
 * clicks, the skip menu and back presses all call it, and detaching detaches it. The remaining
 * methods are setters the presenter drives for buttons, progress, messages and dialogs.
 */
package com.allenex.eventicious.ui.registration.signin;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.k.DigitsKeyListeners;
import com.allenex.eventicious.k.SimpleTextWatcher;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.auth.AuthToolbarView;
import com.allenex.eventicious.ui.common.DotsView;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.eventicious.utils.keyboard.KeyboardPaddingAdjuster;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.Collections;
import java.util.Locale;

import io.reactivex.Observable;

final class SignInView extends FrameLayout implements SignInContract.View, ScreenProvider, TransitionStep.ViewLifecycleListener, BackPressListener
{
	private final EditText editText;
	private final IdView idView;
	private final TextView messageTitleView;
	private final TextView messageValueView;
	private final Button registerButton;
	private final Button resendButton;
	private final DotsView dotsView;
	private final ProgressBar progressView;
	private final AuthToolbarView toolbar;
	private final KeyboardPaddingAdjuster contentResizer;
	/**
	 * A BehaviorRelay with default "" gives each new subscriber to pin() the latest value at once,
	 * even before any typing.
	 */
	private final Relay<String> pinRelay = BehaviorRelay.createDefault("");

	private SignInContract.Presenter presenter;
	private String screenName;
	/**
	 * One flag per PIN position, true when that position is empty. It has length zero until
	 * setPinLength, so before that processPin trims any input to "".
	 */
	private boolean[] dots = new boolean[0];

	public SignInView(final Context context)
	{
		this(context, null);
	}

	public SignInView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SignInView(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		// Wrapping the context in the sign-in theme makes the inflated layout and every later
		// getContext() call use that theme.
		super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Registration_SignIn), attrs, defStyleAttr);

		inflate(getContext(), R.layout.v_sign_in, this);

		final UiServices.UiServiceHost uiServices = UiServices.from(getContext());
		final Window window = uiServices.getWindowService().getWindow();

		// Adjusts the content's padding for the keyboard while attached; attach and detach follow
		// the window lifecycle below.
		contentResizer = new KeyboardPaddingAdjuster(findViewById(R.id.enter_id_content), window);

		dotsView = (DotsView) findViewById(R.id.enter_id_dots);
		idView = (IdView) findViewById(R.id.enter_id_text);
		messageTitleView = (TextView) findViewById(R.id.enter_id_message_title);
		messageValueView = (TextView) findViewById(R.id.enter_id_message_value);

		progressView = (ProgressBar) findViewById(R.id.enter_id_progress);
		ProgressBarTint.setIndeterminateTint(progressView, ContextCompat.getColor(getContext(), R.color.lightish_blue));

		registerButton = (Button) findViewById(R.id.enter_id_register);
		registerButton.setOnClickListener(view -> presenter.onRegisterClick());

		resendButton = (Button) findViewById(R.id.enter_id_resend_pin);
		resendButton.setOnClickListener(view -> presenter.onResendClick());

		toolbar = (AuthToolbarView) findViewById(R.id.enter_id_toolbar);
		toolbar.setOnMenuItemClickListener(this::onMenuClick);

		editText = (EditText) findViewById(R.id.enter_id_input);
		// setFilters replaces any filters set in the layout, so this digits listener alone
		// restricts what can be typed.
		editText.setFilters(new InputFilter[] {DigitsKeyListeners.getDigitsKeyListener(Locale.getDefault(), false, false)});
		editText.setOnEditorActionListener((v, actionId, event) ->
		{
			boolean result;

			if (actionId == EditorInfo.IME_ACTION_DONE)
			{
				// Pressing done emits the current pin again even if the text is unchanged;
				// returning true consumes the action, so the default done handling is skipped.
				final String pin = processPin();

				pinRelay.accept(pin);

				result = true;
			} else
			{
				result = false;
			}

			return result;
		});
		editText.addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged(final Editable s)
			{
				// When processPin trims an overlong input it edits the field's Editable, which
				// calls this watcher again with the trimmed text before this call continues.
				final String pin = processPin();

				// Drawn after processPin has refilled the flags for the current text.
				dotsView.setDots(dots);

				idView.setText(pin);
				pinRelay.accept(pin);
			}
		});
	}

	void setPresenter(final SignInContract.Presenter presenter)
	{
		this.presenter = presenter;
	}

	AuthContract.ToolbarContract.ToolbarView getToolbar()
	{
		return toolbar;
	}

	private boolean onMenuClick(final MenuItem item)
	{
		final boolean result;

		// Only the skip item is handled: the keyboard is hidden and the presenter submits, and
		// other items return false so they can be handled elsewhere.
		if (item.getItemId() == R.id.menu_skip)
		{
			KeyboardUtils.hideKeyboard(findFocus());

			presenter.submit();

			result = true;
		} else
		{
			result = false;
		}

		return result;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// The presenter attaches only after the view is in the window, and detaches when the view
		// leaves it, so it never holds a detached view.
		presenter.attachView(this);
		contentResizer.attach();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		presenter.detachView();
		contentResizer.detach();
	}

	@Override
	public Observable<String> pin()
	{
		return pinRelay;
	}

	@Override
	public void setScreenName(final String name)
	{
		screenName = name;
	}

	@Override
	public void showMessage(final String text)
	{
		// Empty or null text hides the title but keeps its space (INVISIBLE) and removes the value
		// line from layout (GONE).
		messageTitleView.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
		messageValueView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		messageValueView.setText(text);
	}

	@Override
	public void setPinLength(final int pinLength)
	{
		// A new array replaces the old flags, and processPin refills them from the current text;
		// it also trims a longer input, for example "12345" with length 4 becomes "1234".
		dots = new boolean[pinLength];

		processPin();

		dotsView.setDots(dots);
	}

	@Override
	public void setRegisterButtonVisible(final boolean show)
	{
		registerButton.setVisibility(show ? VISIBLE : GONE);
	}

	@Override
	public void setRegisterButtonTitle(final int titleRes)
	{
		registerButton.setText(titleRes);
	}

	@Override
	public void setSendPinButtonVisible(final boolean show)
	{
		resendButton.setVisibility(show ? VISIBLE : GONE);
	}

	@Override
	public void setSendPinButtonEnabled(final boolean enabled)
	{
		resendButton.setEnabled(enabled);
	}

	@Override
	public void setSendPinButtonTitle(final int titleRes, final Object... formatArgs)
	{
		// formatArgs are placed into the string resource before it becomes the button text.
		resendButton.setText(getResources().getString(titleRes, formatArgs));
	}

	@Override
	public void showProgress()
	{
		progressView.setVisibility(VISIBLE);
		// While progress shows, input is disabled and the typed characters are dimmed to 30%
		// opacity, and hideProgress reverses both steps.
		editText.setEnabled(false);
		idView.setAlpha(0.3f);
	}

	@Override
	public void hideProgress()
	{
		progressView.setVisibility(GONE);
		editText.setEnabled(true);
		idView.setAlpha(1f);
	}

	@Override
	public void showError(final int titleRes)
	{
		SignInErrors.showError(this, titleRes);
	}

	@Override
	public void showError(final int message, final Runnable action)
	{
		new AlertDialog.Builder(getContext())
				.setMessage(message)
				.setPositiveButton(R.string.common_ok, (dialog, which) ->
				{
					// A null action lets OK simply close the dialog.
					if (action != null)
					{
						action.run();
					}
				})
				.show();
	}

	@Override
	public void showPendingConfirmationInfo()
	{
		new AlertDialog.Builder(getContext())
				.setMessage(R.string.auth_confirm_status_pending)
				.setPositiveButton(R.string.common_ok, (dialog, which) -> presenter.submit())
				.show();
	}

	@Override
	public void clearPin()
	{
		// Clearing goes through the text watcher, which pads the empty input to all spaces, marks
		// every dot empty and emits that value.
		editText.setText("");
	}

	@Override
	public void showKeyboard()
	{
		KeyboardUtils.showKeyboard(editText);
	}

	@Override
	public void onViewAppeared()
	{
		// Focuses the input and opens the keyboard once the screen transition has shown the view.
		KeyboardUtils.focusAndShowKeyboard(editText);
	}

	@Override
	public void onViewDestroyed()
	{
		// Unregisters this view from view lifecycle callbacks once the view is destroyed.
		ViewLifecycleUtil.unregister(this);
	}

	@Override
	public void onViewDisappeared()
	{
		// Do nothing
	}

	@Override
	public boolean onBackPressed()
	{
		KeyboardUtils.hideKeyboard(findFocus());

		// Hides the keyboard before the presenter decides whether back navigation can proceed.
		return presenter.canNavigateBack();
	}

	// Trims the input to the pin length, pads it with spaces and marks the empty positions in dots
	private String processPin()
	{
		// With 4 dots and "12" typed, the result is "12  " and the dots become false, false, true,
		// true.
		Editable editable = editText.getText();

		if (editable.length() > dots.length)
		{
			// Replacing directly on the field's Editable changes the EditText itself, not a copy,
			// and so triggers its text watchers.
			editable = editable.replace(dots.length, editable.length(), "");
		}

		final String text;

		if (editable.length() < dots.length)
		{
			// Pads the input with one space for each missing position, so the result length always
			// equals the dots length.
			text = editable.toString().concat(TextUtils.join("", Collections.nCopies(dots.length - editable.length(), " ")));
		} else
		{
			text = editable.toString();
		}

		for (int i = 0; i < dots.length; i++)
		{
			final char c = text.charAt(i);
			dots[i] = c == ' ';
		}

		return text;
	}

	@Override
	public String getScreenName()
	{
		// Holds the value the presenter last set through setScreenName, and stays null until that
		// call.
		return screenName;
	}
}
