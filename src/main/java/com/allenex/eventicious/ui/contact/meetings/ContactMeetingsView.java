/*
 * Renders one contact's meeting state as a scrolling panel with a status row, an empty message, a
 * progress spinner, an error view and a create button, each shown or hidden on its own by the
 * presenter through the MeetingsView methods. Clicks on the create targets, the status area and
 * the error view are forwarded to the presenter. The presenter must be set with setPresenter
 * before any click or lifecycle callback, or those calls hit a null field. It is attached when the
 * view appears and detached when it disappears, so loading runs only while the panel is on screen.
 */
package com.allenex.eventicious.ui.contact.meetings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.behaviour.AppBarConfigurable;
import com.allenex.eventicious.ui.common.behaviour.AppBarLayoutBehavior;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.contact.meetings.MeetingsContract.MeetingsPresenter;
import com.allenex.eventicious.ui.contact.meetings.MeetingsContract.MeetingsSource;
import com.allenex.eventicious.ui.contact.meetings.MeetingsContract.MeetingsView;
import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;

final class ContactMeetingsView extends NestedScrollView implements TransitionStep.ViewLifecycleListener, AppBarConfigurable,
        MeetingsView {

    private final View emptyView;
    private final ProgressBar progressView;
    private final View errorView;

    private final View statusView;
    private final ImageView statusIconView;
    private final TextView statusTextView;

    private final View createMeetingButton;

    /**
     * Set once after construction by setPresenter. Every click listener and lifecycle callback
     * dereferences it, so it must be non-null before the view appears or is clicked.
     */
    private MeetingsPresenter presenter;

    public ContactMeetingsView(Context context) {
        this(context, null);
    }

    public ContactMeetingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactMeetingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fills its parent in both directions so the panel takes the whole tab page.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.content_background);

        // Inflates with this view as the root, so the layout's children become direct content and
        // the findViewById lookups below resolve against them.
        inflate(getContext(), R.layout.v_contact_meetings, this);

        emptyView = findViewById(R.id.contact_meetings_empty);
        progressView = findViewById(R.id.contact_meetings_progress);
        errorView = findViewById(R.id.contact_meetings_error);

        statusView = findViewById(R.id.contact_meetings_status);
        statusIconView = findViewById(R.id.contact_meetings_status_icon);
        statusTextView = findViewById(R.id.contact_meetings_status_text);

        createMeetingButton = findViewById(R.id.contact_meetings_create_new);

        // Two views trigger the same create action: this button and the contact_meetings_create
        // view below. The presenter shows this button only when the loaded meeting is canceled.
        createMeetingButton.setOnClickListener(v -> presenter.onCreateMeetingClicked());
        // Tapping the error view runs the presenter's retry, which reloads through the attach
        // path.
        errorView.setOnClickListener(v -> presenter.onRetryClicked());

        // Tints the spinner with the accent color resolved from the current theme.
        ProgressBarTint.setIndeterminateTint(progressView, ThemeAttributes.resolveAttributeColor(getContext(), R.attr.accent));

        // Status taps are taken from the foreground view inside the status area. The presenter
        // ignores them until a meeting has loaded.
        findViewById(R.id.contact_meetings_status_foreground).setOnClickListener(v -> presenter.onStatusClicked());
        findViewById(R.id.contact_meetings_create).setOnClickListener(v -> presenter.onCreateMeetingClicked());
    }

    void setPresenter(MeetingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAppeared() {
        // Each appearance clears earlier subscriptions and starts a new meeting load.
        presenter.attach(this);
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onViewDisappeared() {
        // Clears every pending subscription, including lookups started by clicks, so none of their
        // callbacks reach this view after it leaves the screen.
        presenter.detach();
    }

    @Override
    public void showMeeting(MeetingsSource.MeetingInfo meetingInfo) {
        // Text, icon and tint all come from resource ids on the meeting info. The color id is
        // resolved here and applied as a single-state tint on the icon.
        statusView.setVisibility(VISIBLE);
        statusTextView.setText(meetingInfo.getTextRes());

        statusIconView.setImageResource(meetingInfo.getIconRes());
        ImageViewCompat.setImageTintList(statusIconView,
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), meetingInfo.getColorRes())));
    }

    @Override
    public void hideMeeting() {
        // INVISIBLE keeps the status row's space in the layout, unlike the create button, which is
        // hidden with GONE.
        statusView.setVisibility(INVISIBLE);
    }

    @Override
    public void showCreateMeetingButton() {
        createMeetingButton.setVisibility(VISIBLE);
    }

    @Override
    public void hideCreateMeetingButton() {
        createMeetingButton.setVisibility(GONE);
    }

    @Override
    public void showProgressView() {
        progressView.setVisibility(VISIBLE);
    }

    @Override
    public void hideProgressView() {
        progressView.setVisibility(INVISIBLE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(INVISIBLE);
    }

    @Override
    public void showErrorView() {
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(INVISIBLE);
    }

    @Override
    public void showLogInAlert() {
        // Cancel uses an empty listener, so it only dismisses the dialog. Log in hands off to the
        // presenter, which runs the startup action.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.meetings_alert_authorize);

        builder.setPositiveButton(R.string.common_log_in, (dialog, which) -> presenter.onLogInClicked());
        builder.setNegativeButton(R.string.common_cancel, DialogListeners.getEmptyListener());
        builder.show();
    }

    @Override
    public void setAppBar(AppBarLayout appBar, boolean isExpanded) {
        // Enables the shared app bar behavior whenever this tab configures the app bar.
        AppBarLayoutBehavior.setEnabled(appBar, true);
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }
}
