/*
 * Android view of the name step. It inflates its layout under the sign-up theme and sends continue
 * clicks, the Done key on first name and the toolbar skip item to the presenter. It hands the
 * presenter its two text fields as streams. setPresenter must be called before the view reaches a
 * window, because attach and detach call the presenter directly. The keyboard padding adjuster is
 * attached and detached along with the window, while the keyboard itself is shown only when the
 * view appears.
 */
package com.allenex.eventicious.ui.registration.signup.name;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.auth.AuthToolbarView;
import com.allenex.eventicious.ui.common.navigation.TransitionStep.ViewLifecycleListener;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.utils.TextViewTextObservable;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NamePresenter;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NameView;
import com.allenex.eventicious.utils.keyboard.KeyboardPaddingAdjuster;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Observable;

import static com.allenex.eventicious.l.TextUtils2.isEmpty;
import static com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil.unregister;
import static com.allenex.eventicious.utils.KeyboardUtils.focusAndShowKeyboard;
import static com.allenex.eventicious.utils.KeyboardUtils.hideKeyboard;

final class RegSignUpNameView
        extends FrameLayout
        implements NameView, BackPressListener, ViewLifecycleListener, ScreenProvider {

    private final Button continueButton;
    private final AuthToolbarView toolbar;
    private final EditText firstNameView;
    private final EditText lastNameView;
    private final KeyboardPaddingAdjuster contentResizer;
    private NamePresenter presenter;

    public RegSignUpNameView(Context context) {
        this(context, null);
    }

    public RegSignUpNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegSignUpNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context applies the sign-up theme to everything inflated below, since
        // getContext() now returns the wrapper.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Registration_SignUp), attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_reg_signup_name, this);

        continueButton = (Button) findViewById(R.id.reg_signup_name_button_continue);
        // The presenter is read at click time, so it only has to be set before the first click,
        // not during construction.
        continueButton.setOnClickListener(v -> presenter.onContinue());

        toolbar = (AuthToolbarView) findViewById(R.id.reg_signup_name_toolbar);
        toolbar.setOnMenuItemClickListener(this::onMenuClick);

        firstNameView = (EditText) findViewById(R.id.reg_signup_name_first);
        firstNameView.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action continues; returning false leaves any other action to the
            // default editor handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.onContinue();
                return true;
            } else {
                return false;
            }
        });

        lastNameView = (EditText) findViewById(R.id.reg_signup_name_last);
        // A boolean resource can hide the last name field; its text stream still feeds the
        // presenter either way.
        lastNameView.setVisibility(getContext().getResources().getBoolean(R.bool.reg_signup_hide_last_name) ? GONE : VISIBLE);

        // The adjuster needs the hosting window to pad the content area around the on-screen
        // keyboard.
        final Window window = UiServices.from(getContext()).getWindowService().getWindow();
        contentResizer = new KeyboardPaddingAdjuster(
                findViewById(R.id.reg_signup_name_content),
                window);
    }

    void setPresenter(NamePresenter presenter) {
        this.presenter = presenter;
    }

    AuthContract.ToolbarContract.ToolbarView getToolbar() {
        return toolbar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Throws if setPresenter was not called first.
        presenter.attachView(this);
        contentResizer.attach();
        firstNameView.requestFocus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the presenter's subscriptions here stops the text streams from outliving the
        // window attachment.
        presenter.detachView();
        contentResizer.detach();
    }

    @Override
    public boolean onBackPressed() {
        // The presenter decides whether the back press is handled.
        return presenter.canNavigateBack();
    }

    @Override
    public void setCanContinue(boolean canContinue) {
        continueButton.setEnabled(canContinue);
    }

    @Override
    public Observable<String> firstName() {
        // Each call builds a new observable; the presenter subscribes once per attach.
        return new TextViewTextObservable(firstNameView);
    }

    @Override
    public Observable<String> lastName() {
        return new TextViewTextObservable(lastNameView);
    }

    @Override
    public void setInitialLastName(String lastName) {
        // Prefills only an empty field, so text the user already typed is not overwritten when the
        // view is attached again.
        if (isEmpty(lastNameView.getText())) {
            lastNameView.setText(lastName);
        }
    }

    private boolean onMenuClick(MenuItem item) {
        // Skip hides the keyboard before submitting through the base registration presenter.
        if (item.getItemId() == R.id.menu_skip) {
            hideKeyboard(this);
            presenter.submit();
            return true;
        }
        return false;
    }

    @Override
    public void onViewDestroyed() {
        // Removes this view from lifecycle callbacks once it is destroyed.
        unregister(this);
    }

    @Override
    public void onViewAppeared() {
        // The keyboard is raised only after the view has appeared, while attach only moves focus.
        focusAndShowKeyboard(firstNameView);
    }

    @Override
    public void onViewDisappeared() {

    }

    @Override
    public String getScreenName() {
        // Fixed name reported to analytics for this screen.
        return "Auth: Enter first name";
    }
}
