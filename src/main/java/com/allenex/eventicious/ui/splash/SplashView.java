/*
 * Splash screen layout that inflates v_splash and ties its presenter's work to the time the view
 * is attached to a window.
 */
package com.allenex.eventicious.ui.splash;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * Displays splash screen
 */
final class SplashView extends ConstraintLayout implements Splash.SplashKeyView {

    private Splash.SplashPresenter presenter;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // All shorter constructors chain to this one, so every creation path inflates the same
        // layout into this view.
        inflate(context, R.layout.v_splash, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setPresenter must be called before the view is attached, because the presenter is used
        // here without a null check.
        presenter.attach(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching clears the presenter's subscriptions, so a pending delay or navigation will
        // not run after the view leaves the window.
        presenter.detach();
    }

    public void setPresenter(Splash.SplashPresenter presenter) {
        this.presenter = presenter;
    }

    public void showError(int resource) {
    }
}
