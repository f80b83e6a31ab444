/*
 * Android view of the welcome screen, built from a welcome part and an onboarding part under the
 * event theme. Attaching to a window attaches the presenter, which calls showWelcome. When the
 * welcome animation finishes, the view asks the presenter to load onboarding info, and
 * showOnboardingInfo hides the welcome part and fades in the onboarding part. Detaching from the
 * window detaches the presenter. setPresenter must be called before the view is attached or
 * clicked.
 */
package com.allenex.eventicious.ui.registration.welcome;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.utils.ViewAnimations;
import com.allenex.powernestle.mercurydevelios.R;

final class WelcomeView extends ConstraintLayout implements ScreenProvider, BackPressListener, WelcomeContract.WelcomeScreen {
    private final View welcomeView;
    private final View welcomeIconView;
    private final View welcomeTitleView;
    private final View onboardingView;
    private final TextView onboardingTitleView;
    private final TextView onboardingSubtitleView;

    /**
     * Null until setPresenter; the window callbacks, the click listeners and the animation end all
     * dereference it.
     */
    private WelcomeContract.WelcomePresenter presenter;

    public WelcomeView(Context context) {
        this(context, null);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context applies the event theme, and getContext() then returns the wrapper,
        // so inflation below uses the theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Event), attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_welcome, this);

        welcomeView = findViewById(R.id.welcome_view);
        welcomeIconView = findViewById(R.id.welcome_view_icon);
        welcomeTitleView = findViewById(R.id.welcome_view_title);

        onboardingView = findViewById(R.id.welcome_onboarding_view);
        onboardingTitleView = findViewById(R.id.welcome_onboarding_title);
        onboardingSubtitleView = findViewById(R.id.welcome_onboarding_subtitle);

        // The lambdas read the presenter field at click time, which lets the presenter be set
        // after construction.
        findViewById(R.id.welcome_onboarding_continue_button).setOnClickListener(v -> presenter.onContinueClicked());
        findViewById(R.id.welcome_onboarding_skip_button).setOnClickListener(v -> presenter.onSkipClicked());
    }

    void setPresenter(WelcomeContract.WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }

    @Override
    public void showWelcome() {
        // INVISIBLE rather than GONE keeps the onboarding part laid out while it is hidden, ready
        // for the later fade-in.
        onboardingView.setVisibility(INVISIBLE);
        welcomeView.setVisibility(VISIBLE);

        // Starting both views at zero alpha makes the reveal steps animate from fully transparent.
        welcomeIconView.setAlpha(0f);
        welcomeTitleView.setAlpha(0f);

        // The steps run strictly in sequence: reveal the icon, reveal the title, fade the icon in
        // over 1500 ms, then hide the title. Onboarding info is requested only after the whole
        // chain completes.
        ViewAnimations.reveal(welcomeIconView)
                .andThen(ViewAnimations.reveal(welcomeTitleView))
                .andThen(ViewAnimations.fadeInDuration(welcomeIconView, 1500L))
                .andThen(ViewAnimations.hide(welcomeTitleView))
                .subscribe(() -> presenter.loadOnboardingInfo());
    }

    @Override
    public void showOnboardingInfo(EventStrings.OnboardingInfo info) {
        // Text is replaced only when at least one field is non-empty. The empty default info
        // therefore keeps the layout's own text, while title "" with text "Hi" sets both fields,
        // blanking the title.
        if (!TextUtils.isEmpty(info.getTitle()) || !TextUtils.isEmpty(info.getText())) {
            onboardingTitleView.setText(info.getTitle());
            onboardingSubtitleView.setText(info.getText());
        }
        welcomeView.setVisibility(INVISIBLE);
        // The onboarding part fades in with no follow-up action.
        ViewAnimator2.fadeIn(onboardingView, ViewAnimator2.EMPTY_ACTION);
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    public String getScreenName() {
        return "Onboard: One more thing";
    }
}
