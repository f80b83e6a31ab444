/*
 * Android view for the confirmation screen, where the user enters a phone number or an email to
 * register. It inflates its layout under a registration theme, forwards clicks and menu actions to
 * the presenter, and exposes the two inputs as observable text streams. The presenter is bound on
 * window attach and released on detach, and its state rides inside this view's saved instance
 * state as a Bundle. Presenter calls decide what is visible and enabled, and showProgress and
 * hideProgress lock and unlock the inputs and buttons.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.auth.AuthToolbarView;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.TextViewTextObservable;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.ui.common.widget.PhoneInputHelper;
import com.allenex.eventicious.ui.profile.edit.Country2;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.eventicious.utils.keyboard.KeyboardPaddingAdjuster;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Observable;

final class RegConfirmationView extends FrameLayout implements RegConfirmationContract.View2, BackPressListener, TransitionStep.ViewLifecycleListener, ScreenProvider {
    /**
     * Adjusts the content padding for the keyboard, and is active only between window attach and
     * detach.
     */
    private final KeyboardPaddingAdjuster contentResizer;

    private final TextView titleView;
    private final Button switchButton;
    private final Button registerButton;

    private final ImageView flagView;
    private final TextView codeView;
    private final EditText phoneInputView;
    private final PhoneInputHelper phoneInputController;

    private final EditText emailInputView;

    private final AuthToolbarView toolbar;

    private RegConfirmationContract.Presenter presenter;

    public RegConfirmationView(Context context) {
        // Wrapping the context applies the sign-up theme, and inflate uses getContext() so the
        // layout picks that theme up.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Registration_SignUp));
        inflate(getContext(), R.layout.v_reg_confirmation, this);

        titleView = (TextView) findViewById(R.id.reg_confirmation_title);

        flagView = (ImageView) findViewById(R.id.reg_confirmation_phone_input_flag);
        codeView = (TextView) findViewById(R.id.reg_confirmation_phone_code);
        phoneInputView = (EditText) findViewById(R.id.reg_confirmation_phone_input);

        emailInputView = (EditText) findViewById(R.id.reg_confirmation_email_input);

        registerButton = (Button) findViewById(R.id.reg_confirmation_register);
        // The click listeners dereference presenter, so setPresenter must run before the user can
        // tap.
        registerButton.setOnClickListener(v -> presenter.onRegisterClicked());

        switchButton = (Button) findViewById(R.id.reg_confirmation_switch_type);
        switchButton.setOnClickListener(v -> presenter.sendPin());

        // Looks up the same view as codeView. The helper works on the phone input, code and flag
        // views together.
        phoneInputController = new PhoneInputHelper(phoneInputView, (TextView) findViewById(R.id.reg_confirmation_phone_code), flagView);

        toolbar = (AuthToolbarView) findViewById(R.id.reg_confirmation_toolbar);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);

        findViewById(R.id.reg_confirmation_code_overlay).setOnClickListener(v -> {
            presenter.onSignInClicked();
        });

        Window window = UiServices.from(getContext()).getWindowService().getWindow();
        contentResizer = new KeyboardPaddingAdjuster(findViewById(R.id.reg_confirmation_content), window);
    }

    void setPresenter(RegConfirmationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    AuthContract.ToolbarContract.ToolbarView getToolbar() {
        return toolbar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attachView runs on every window attach and detachView on every detach, so the
        // presenter's work is tied to the view's time in a window.
        presenter.attachView(this);
        contentResizer.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
        contentResizer.detach();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The presenter writes into the Bundle owned by SavedState, which is then parcelled
        // together with the super state.
        SavedState viewState = new SavedState(super.onSaveInstanceState());
        presenter.saveState(viewState.presenterState);
        return viewState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState viewState = (SavedState) state;
        // The presenter's state is restored before the super state. The cast assumes the state
        // came from onSaveInstanceState above.
        presenter.restoreState(viewState.presenterState);
        super.onRestoreInstanceState(viewState.getSuperState());
    }

    private boolean onMenuItemClicked(MenuItem item) {
        // Skip hides the keyboard and submits. Other menu items return false, so they are reported
        // as unhandled.
        if (item.getItemId() == R.id.menu_skip) {
            KeyboardUtils.hideKeyboard(this);
            presenter.submit();
            return true;
        }
        return false;
    }

    @Override
    public void setCountryCode(String countryCode) {
        phoneInputController.setPhone(new Country2(countryCode, false));
    }

    @Override
    public void showError(int messageId) {
        new AlertDialog.Builder(getContext()).setMessage(messageId).setPositiveButton(R.string.common_ok, DialogListeners.getEmptyListener()).show();
    }

    @Override
    public void showPendingConfirmationInfo() {
        // Confirming the pending notice submits the registration, the same path the skip menu item
        // takes.
        new AlertDialog.Builder(getContext()).setMessage(R.string.auth_confirm_status_pending)
                .setPositiveButton(R.string.common_ok, (dialog, which) -> {
                    KeyboardUtils.hideKeyboard(this);
                    presenter.submit();
                }).show();
    }

    @Override
    public void showProgress() {
        // Disables the flag, both inputs and both buttons while a request runs; hideProgress
        // reverses each of them.
        flagView.setEnabled(false);
        phoneInputView.setEnabled(false);

        emailInputView.setEnabled(false);

        switchButton.setEnabled(false);
        registerButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        flagView.setEnabled(true);
        phoneInputView.setEnabled(true);
        emailInputView.setEnabled(true);

        switchButton.setEnabled(true);
        // Also enables the register button, overriding an earlier setRegistrationEnabled(false).
        registerButton.setEnabled(true);
    }

    @Override
    public void setRegistrationEnabled(boolean enabled) {
        registerButton.setEnabled(enabled);
    }

    @Override
    public Observable<String> phone() {
        // Emits nothing until both sources have emitted, and startWith gives the text side its
        // current value at once. The result puts the second stream's value first, so "+1" and
        // "5551234" give "+1 5551234".
        return Observable.combineLatest(new TextViewTextObservable(phoneInputView).startWith(phoneInputView.getText().toString()),
                phoneInputController.getPhoneStream(), (number, code) -> String.format("%s %s", code, number));
    }

    @Override
    public Observable<String> email() {
        // Unlike phone(), no startWith is applied, so the current text is not prepended here.
        return new TextViewTextObservable(emailInputView);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setSwitchButtonTitle(int resId) {
        switchButton.setText(resId);
    }

    @Override
    public void setSwitchButtonVisible(boolean visible) {
        switchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setPhoneInputVisible(boolean visible) {
        // The input, flag and code views are shown together or removed from the layout together.
        phoneInputView.setVisibility(visible ? VISIBLE : GONE);
        flagView.setVisibility(visible ? VISIBLE : GONE);
        codeView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            // move cursor to end of input
            phoneInputView.setSelection(phoneInputView.getText().length());
        }
    }

    @Override
    public void setEmailInputVisible(boolean visible) {
        // the hidden input still takes its place in the layout
        emailInputView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onViewAppeared() {
        KeyboardUtils.focusAndShowKeyboard(phoneInputView);
    }

    @Override
    public void onViewDisappeared() {
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is decided entirely by the presenter.
        return presenter.canNavigateBack();
    }

    @Override
    public String getScreenName() {
        return "Auth: Enter contact";
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    private static final class SavedState extends BaseSavedState {
        final Bundle presenterState;

        SavedState(Parcel source) {
            super(source);
            // Reads the bundle right after the super state, matching the order in writeToParcel.
            presenterState = source.readBundle(getClass().getClassLoader());
        }

        SavedState(Parcelable superState) {
            super(superState);
            // Starts empty, and onSaveInstanceState fills it through the presenter.
            presenterState = new Bundle();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeBundle(presenterState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
