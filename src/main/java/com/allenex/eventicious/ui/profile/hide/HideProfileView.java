/*
 * Android view for the hide-profile screen. It inflates its layout under a profile theme, sends
 * the hide click to the presenter and the cancel click to the app's navigation service, and shows
 * progress or error dialogs when the presenter asks. Attaching the view to the window, or
 * detaching it, attaches or detaches the presenter as well.
 */
package com.allenex.eventicious.ui.profile.hide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.common.back.BackPressListener;
import com.allenex.eventicious.ui.common.navigation.NavigationService;
import com.allenex.powernestle.mercurydevelios.R;

final class HideProfileView extends FrameLayout implements ScreenProvider, BackPressListener, HideProfileContract.View2 {

    private final Button hideButton;
    private final ProgressBar progressView;
    private HideProfileContract.Presenter presenter;

    public HideProfileView(@NonNull final Context context) {
        this(context, null);
    }

    public HideProfileView(@NonNull Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideProfileView(@NonNull final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // Wrapping the context applies the profile-edit theme to every inflated child.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Profile_Edit), attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_hide_profile, this);

        final Button cancelButton = (Button) findViewById(R.id.hide_profile_cancel);
        final NavigationService navigationService = UiServices.from(getContext()).getNavigationService();
        // Cancel bypasses the presenter and goes straight to the global back handling.
        cancelButton.setOnClickListener(v -> navigationService.onBackPressed());

        hideButton = (Button) findViewById(R.id.hide_profile_hide);
        // presenter is read at click time, so setPresenter must run before the first click.
        hideButton.setOnClickListener(v -> presenter.hideProfile());

        progressView = (ProgressBar) findViewById(R.id.hide_profile_hide_progress);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // There is no null check here, unlike onBackPressed, so a presenter must already be set.
        presenter.attachView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.detachView();
    }

    public void setPresenter(@NonNull final HideProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(@StringRes final int messageId) {
        new AlertDialog.Builder(getContext())
                .setMessage(messageId)
                .setPositiveButton(R.string.common_ok, DialogListeners.getEmptyListener()).show();
    }

    public void showProgress() {
        // The label is emptied while the spinner shows, and hideProgress puts it back.
        hideButton.setText("");
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hideButton.setText(R.string.common_apply);
        // INVISIBLE rather than GONE keeps the spinner's space in the layout.
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false (press not handled) when no presenter is set yet.
        return presenter != null && presenter.handleBackPress();
    }

    @Override
    public String getScreenName() {
        // Fixed name reported through ScreenProvider for analytics.
        return "Profile: Refuse to participate";
    }
}
