/*
 * Renders the registration info screen: a title, body text, login and register buttons and an auth
 * toolbar, all inflated from one layout under a registration theme. It forwards taps, toolbar menu
 * items and back presses to its presenter, and it implements the setters the presenter calls.
 * Attaching to a window attaches the presenter and detaching detaches it. setPresenter must
 * therefore run before the view is attached, or the null presenter throws.
 */
package com.allenex.eventicious.ui.registration.info;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.auth.AuthToolbarView;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.powernestle.mercurydevelios.R;

final class RegInfoView extends FrameLayout implements ScreenProvider, BackPressListener, RegInfoContract.RegInfoScreen {

    @NonNull
    private final TextView titleView;

    @NonNull
    private final TextView contentView;

    @NonNull
    private final Button loginButton;

    @NonNull
    private final Button registerButton;

    @NonNull
    private final AuthToolbarView toolbar;

    /**
     * Set after construction through setPresenter; the click listeners, menu handler, back
     * handling and lifecycle methods all use it without a null check.
     */
    private RegInfoContract.RegInfoPresenter presenter;


    public RegInfoView(@NonNull final Context context) {
        this(context, null);
    }

    public RegInfoView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegInfoView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        // The incoming context is wrapped with the registration start theme before the superclass
        // receives it, so getContext() and the inflated children use that theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Registration_Start), attrs, defStyle);

        // Inflates into this view itself, so the findViewById lookups that follow must come after
        // this call.
        inflate(getContext(), R.layout.v_reg_info, this);

        titleView = (TextView) findViewById(R.id.registration_text_title);

        contentView = (TextView) findViewById(R.id.registration_text_content);

        loginButton = (Button) findViewById(R.id.registration_button_login);
        loginButton.setOnClickListener(view -> {
            presenter.onLoginClicked();
        });

        registerButton = (Button) findViewById(R.id.registration_button_register);
        registerButton.setOnClickListener(view -> {
            presenter.onRegisterClicked();
        });

        toolbar = (AuthToolbarView) findViewById(R.id.registration_toolbar);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
    }

    public void setPresenter(final RegInfoContract.RegInfoPresenter presenter) {
        this.presenter = presenter;
    }

    AuthContract.ToolbarContract.ToolbarView getToolbar() {
        return toolbar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passes this view as the screen. The matching detach in onDetachedFromWindow clears the
        // presenter's subscriptions, so updates stop once the view leaves the window.
        presenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detach();
    }

    @Override
    public boolean onBackPressed() {
        // Returns the presenter's answer, which also records the "not now" tap.
        return presenter.canNavigateBack();
    }

    @Override
    public void setTitle(@Nullable final String title) {
        titleView.setText(title);
    }

    @Override
    public void setText(@Nullable final String text) {
        contentView.setText(text);
    }

    @Override
    public void setLoginButtonTitle(@StringRes final int title) {
        loginButton.setText(title);
    }

    @Override
    public void setRegisterButtonVisible(final boolean visible) {
        // GONE rather than INVISIBLE, so a hidden register button takes no layout space.
        registerButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Returns true for the two handled menu ids and false for any other id, leaving unknown items
     * unhandled by this view.
     */
    private boolean onMenuItemClicked(@NonNull final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_skip:
                presenter.submit();
                break;
            case R.id.menu_exit:
                presenter.skip();
                break;
            default:
                return false;
        }
        return true;
    }

    @NonNull
    @Override
    public String getScreenName() {
        // A fixed screen name returned to ScreenProvider callers, independent of the custom title
        // shown.
        return "Auth: Got an ID?";
    }
}
