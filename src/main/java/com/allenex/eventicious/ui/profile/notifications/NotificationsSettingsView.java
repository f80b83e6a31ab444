/*
 * Displays the notification settings screen in the profile-edit theme, with the contact phone and
 * email and an apply button. User actions go to the presenter: the toolbar's navigation icon asks
 * it to go back, and apply collects settings and asks it to save. The view attaches itself to the
 * presenter when it is added to a window and detaches when it is removed, so setPresenter must run
 * first. Errors show a dialog, and a failed save also restores the apply button.
 */
package com.allenex.eventicious.ui.profile.notifications;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenex.eventicious.api.user.NotificationsSettings;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.SettingsPresenter;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.SettingsView;
import com.allenex.powernestle.mercurydevelios.R;

final class NotificationsSettingsView extends FrameLayout implements
        SettingsView, BackPressListener {

    private static final String TAG = "NotificationsSettingsView";

    private final ProgressBar applyProgress;
    private final Button applyButton;
    private final TextView phoneView;
    private final TextView emailView;

    private SettingsPresenter presenter;

    public NotificationsSettingsView(Context context) {
        this(context, null);
    }

    public NotificationsSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationsSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context applies the theme to every view inflated below, because inflation
        // uses getContext(), which returns the wrapper.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Profile_Edit), attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_notifications_settings, this);

        final Toolbar toolbar = findViewById(R.id.notifications_settings_toolbar);
        // The listener reads the field at click time, so a presenter set after construction is
        // still used.
        toolbar.setNavigationOnClickListener(v -> presenter.onBackPressed());

        applyButton = findViewById(R.id.notifications_settings_apply);
        applyButton.setOnClickListener(v -> {
            // The button text is cleared and the spinner shown until the save fails; on success
            // the presenter navigates back instead.
            showProgress();
            NotificationsSettings settings = generateNotificationsSettingsFromUI();
            presenter.saveSettings(settings);
        });

        applyProgress = findViewById(R.id.notifications_settings_apply_progress);
        phoneView = findViewById(R.id.notifications_settings_phone);
        emailView = findViewById(R.id.notifications_settings_email);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attach(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detach();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when no presenter is set, so the caller handles back itself.
        return presenter != null && presenter.onBackPressed();
    }

    @Override
    public void displayNotificationsSettings(NotificationsSettings settings) {

    }

    @Override
    public void onGetNotificationsSettingsError(Throwable e) {
        showError();
    }

    @Override
    public void onSaveNotificationsSettingsError(Throwable e) {
        // Restores the apply label and hides the spinner shown by the apply click before showing
        // the error dialog.
        hideProgress();
        showError();
    }

    public void setPresenter(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    private NotificationsSettings generateNotificationsSettingsFromUI() {
        NotificationsSettings notificationsSettings = new NotificationsSettings();
        return notificationsSettings;
    }

    public void setPhone(String phone) {
        phoneView.setText(phone);
    }

    public void setEmail(String email) {
        emailView.setText(email);
    }

    private void showError() {
        // Shows the generic API error text with an OK button that only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.error_api)
                .setPositiveButton(R.string.common_ok, null)
                .show();
    }

    private void showProgress() {
        applyButton.setText("");
        applyProgress.setVisibility(VISIBLE);
    }

    private void hideProgress() {
        applyButton.setText(R.string.common_apply);
        applyProgress.setVisibility(INVISIBLE);
    }
}
