/*
 * Renders the last-name entry screen: an input field, a continue button and an auth toolbar, with
 * the content padding adjusted while the keyboard is shown. It streams the input's text to the
 * presenter and forwards continue taps, menu items and back presses. It also applies the
 * presenter's progress, error and button updates. Attaching to a window starts the presenter and
 * the keyboard padding adjuster, and detaching stops them in the same order. setPresenter must
 * therefore run before attachment. Transition callbacks bring up the keyboard when the screen
 * appears and unregister the view when it is destroyed.
 */
package com.allenex.eventicious.ui.registration.name;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.auth.AuthToolbarView;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.utils.TextViewTextObservable;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.eventicious.utils.keyboard.KeyboardPaddingAdjuster;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Observable;

final class RegNameView extends FrameLayout implements ScreenProvider, TransitionStep.ViewLifecycleListener,
        BackPressListener, RegName.RegNameScreen {

    @NonNull
    private final AuthToolbarView toolbar;

    @NonNull
    private final EditText inputView;

    @NonNull
    private final Button button;

    /**
     * Adjusts the padding of the content container against the host window; it is active only
     * between attach and detach.
     */
    @NonNull
    private final KeyboardPaddingAdjuster contentResizer;

    private RegName.RegNamePresenter presenter;

    public RegNameView(@NonNull final Context context) {
        this(context, null);
    }

    public RegNameView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegNameView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        // The theme is applied by wrapping the context, so getContext() in the lines below returns
        // the themed context.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Registration_Name), attrs, defStyle);

        inflate(getContext(), R.layout.v_reg_name, this);

        // The window comes from the UI services reached through the context, and the padding
        // adjuster is built around it.
        final Window window = UiServices.from(getContext()).getWindowService().getWindow();
        contentResizer = new KeyboardPaddingAdjuster(findViewById(R.id.reg_name_content), window);

        inputView = (EditText) findViewById(R.id.reg_name_input);

        button = (Button) findViewById(R.id.reg_name_button);
        // The presenter is read at tap time, so it must be set before the button can be clicked.
        button.setOnClickListener(view -> presenter.onContinueClicked());

        toolbar = (AuthToolbarView) findViewById(R.id.reg_name_toolbar);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);

    }

    void setPresenter(final RegName.RegNamePresenter presenter) {
        this.presenter = presenter;
    }

    AuthContract.ToolbarContract.ToolbarView getToolbar() {
        return toolbar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attach(this);
        contentResizer.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detach();
        contentResizer.detach();
    }

    @NonNull
    @Override
    public Observable<String> name() {
        // Each call returns a new observable over the input's text.
        return new TextViewTextObservable(inputView);
    }

    @Override
    public void setContinueEnabled(final boolean enabled) {
        button.setEnabled(enabled);
    }

    @Override
    public void showProgress() {
        // While a search runs, the input and the button are disabled and the input is drawn at
        // half opacity; hideProgress restores all three.
        inputView.setEnabled(false);
        inputView.setAlpha(0.5f);
        button.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        inputView.setEnabled(true);
        inputView.setAlpha(1.0f);
        button.setEnabled(true);
    }

    @Override
    public void clearName() {
        inputView.setText("");
    }

    @Override
    public void showError(@StringRes final int messageRes) {

        // Each call builds and shows a new dialog with one OK button and the given message.
        new AlertDialog.Builder(getContext())
                .setMessage(messageRes)
                .setPositiveButton(R.string.common_ok, DialogListeners.getEmptyListener())
                .show();
    }

    /**
     * Hides the keyboard from the focused child before passing either handled item to the
     * presenter. Any other id returns false and is left unhandled here.
     */
    private boolean onMenuItemClicked(@NonNull final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_skip:
                KeyboardUtils.hideKeyboard(findFocus());
                presenter.submit();
                break;
            case R.id.menu_exit:
                KeyboardUtils.hideKeyboard(findFocus());
                presenter.skip();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onViewAppeared() {
        // Runs when the transition has shown the view, so the name field gets focus and the
        // keyboard then.
        KeyboardUtils.focusAndShowKeyboard(inputView);
    }

    @Override
    public void onViewDisappeared() {
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden on every back press, whether or not the presenter allows going
        // back.
        KeyboardUtils.hideKeyboard(findFocus());
        return presenter.canNavigateBack();
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "Auth: Enter last name";
    }

    @Override
    public void onViewDestroyed() {
        // The lifecycle listener is unregistered only on destruction; onViewDisappeared does
        // nothing.
        ViewLifecycleUtil.unregister(this);
    }
}
