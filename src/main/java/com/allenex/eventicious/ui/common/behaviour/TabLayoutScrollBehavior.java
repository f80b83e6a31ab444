/*
 * Slides the child view in and out vertically according to the app bar's position inside a
 * CoordinatorLayout. The child depends on any AppBarLayout sibling. Whenever the app bar moves or
 * a vertical nested scroll happens, handleVisibility compares the app bar's bottom edge with zero
 * and starts either a hide or a show animation. The two in-progress flags keep a running animation
 * from being started again on every scroll event. Each animation's cancel callback hands over to
 * the opposite animation unless that one is already running.
 */
package com.allenex.eventicious.ui.common.behaviour;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Behaviour of tab layout.
 */
@Keep
public final class TabLayoutScrollBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Shared by both animations, so each 200 ms slide runs at constant speed.
     */
    private static final Interpolator INTERPOLATOR = new LinearInterpolator();

    /**
     * Set from the start of a hide or show until it ends or is cancelled; while it is set,
     * handleVisibility does not start the same animation again.
     */
    private boolean mIsHiding;
    private boolean mIsShowing;

    /**
     * The last app bar passed to onDependentViewChanged; handleVisibility reads it on every later
     * layout or scroll event.
     */
    private View dependencyView;

    public TabLayoutScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // Claims every purely vertical nested scroll, so onNestedScroll is delivered for it.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes,
                type));
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        dependencyView = dependency;
        boolean dependencyScroll = super.onDependentViewChanged(parent, child, dependency);
        handleVisibility(child);
        return dependencyScroll;
    }

    private void handleVisibility(View child) {
        // Hides while the app bar's bottom is below the top edge and shows once that bottom is at
        // 0 or above it. For example, a bottom of 120 hides and a bottom of 0 shows. A child that
        // is GONE matches neither branch and is never animated.
        boolean isTabLayoutVisible = dependencyView.getBottom() > 0;
        if (child.getVisibility() == View.VISIBLE && !mIsHiding && isTabLayoutVisible) {
            hide(child);
        } else if (child.getVisibility() == View.INVISIBLE && !mIsShowing && !isTabLayoutVisible) {
            show(child);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type);
        handleVisibility(child);
    }

    private void hide(View target) {
        mIsHiding = true;
        // Slides the child up by its own height, placing it fully above its laid-out position.
        ViewPropertyAnimator animator = target.animate().translationY(-target.getHeight()).setInterpolator(INTERPOLATOR).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsHiding = false;
                // The view becomes INVISIBLE only after the slide ends, which is the state
                // handleVisibility needs before it will show the view again.
                target.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsHiding = false;
                if (!mIsShowing) {
                    show(target);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void show(View target) {
        mIsShowing = true;
        // Starts from the hidden offset, so the slide down begins above the view even if no hide
        // ran before.
        target.setTranslationY(-target.getHeight());
        ViewPropertyAnimator animator = target.animate().translationY(0).setInterpolator(INTERPOLATOR).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the animation starts, so the whole slide down can be seen.
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsShowing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsShowing = false;
                if (!mIsHiding) {
                    hide(target);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }
}
