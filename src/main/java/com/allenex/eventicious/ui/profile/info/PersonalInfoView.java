/*
 * Android view for the personal-info screen. It inflates its layout under the event theme, lets
 * the presenter set its mode, title and attendee text, and forwards continue and back presses.
 * Attaching it to the window, or detaching it, attaches or detaches the presenter as well.
 */
package com.allenex.eventicious.ui.profile.info;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.common.back.BackPressListener;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.widget.NavigationBadgeHelper;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.powernestle.mercurydevelios.R;

final class PersonalInfoView extends FrameLayout implements ScreenProvider, BackPressListener,
        PersonalInfoContract.View2 {

    private final TextView informationTitle;
    private final TextView informationView;
    private final Button continueButton;
    private final View contentView;
    private final Toolbar toolbar;

    private PersonalInfoContract.Presenter presenter;

    public PersonalInfoView(@NonNull final Context context) {
        this(context, null);
    }

    public PersonalInfoView(@NonNull final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalInfoView(@NonNull final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // The wrapped context applies the event theme to the inflated children.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Event), attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_personal_info, this);

        informationTitle = (TextView) findViewById(R.id.personal_info_title);
        informationView = (TextView) findViewById(R.id.personal_info_view);

        continueButton = (Button) findViewById(R.id.personal_info_continue);
        // presenter is read at click time, so it must be set before the first click.
        continueButton.setOnClickListener(v -> presenter.continueToNext());

        contentView = findViewById(R.id.personal_info_content_view);

        toolbar = (Toolbar) findViewById(R.id.personal_info_toolbar);
        // The toolbar is visible only outside brief mode; see setMode.
        toolbar.setNavigationPresenter(new NavigationBadgeHelper(getContext()));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // attachView immediately calls setMode and starts loading, so setPresenter must come
        // first.
        presenter.attachView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.detachView();
    }

    @Override
    public void setMode(final int mode) {
        // Brief mode shows the continue button, hides the toolbar and pushes the content down by
        // space_10. Any other value, full included, shows the toolbar, hides the button and
        // removes the margin.
        if (mode == PersonalInfoRepository.ATTENDEE_INFO_BRIEF) {
            continueButton.setVisibility(VISIBLE);
            toolbar.setVisibility(GONE);

            final MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.space_10);
            // Setting the params back is what makes the margin change trigger a new layout.
            contentView.setLayoutParams(params);
        } else {
            continueButton.setVisibility(GONE);
            toolbar.setVisibility(VISIBLE);

            final MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
            params.topMargin = 0;
            contentView.setLayoutParams(params);
        }
    }

    @Override
    public void setTitle(final String title) {
        informationTitle.setText(title);
    }

    @Override
    public void showAttendeeInfo(final String attendeeInfo) {
        informationView.setText(attendeeInfo);
        // The text is set before the fade, so the view fades in already showing its content.
        ViewAnimator2.fadeIn2(informationView, ViewAnimator2.EMPTY_ACTION);
    }

    void setPresenter(@NonNull final PersonalInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getScreenName() {
        // Fixed screen name reported through ScreenProvider.
        return "Onboard: Important info";
    }

    @Override
    public boolean onBackPressed() {
        // Delegates to the presenter, which asks Flow to go back, so setPresenter must already
        // have run.
        return presenter.handleBackPress();
    }
}
