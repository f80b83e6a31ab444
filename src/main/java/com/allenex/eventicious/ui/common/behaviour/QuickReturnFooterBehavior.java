/*
 * Slides a footer view out downward while content scrolls one way vertically, and back in when it
 * scrolls the other way. onNestedScroll keeps a running total of scrolled distance since the last
 * change of direction and starts hide or show from its sign. Two flags record which animation is
 * running, so neither is restarted mid-flight, and each animation's cancel handler starts the
 * opposite one unless that one is already running.
 */
package com.allenex.eventicious.ui.common.behaviour;

import android.animation.Animator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class QuickReturnFooterBehavior extends CoordinatorLayout.Behavior<View> {

    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * Consumed vertical distance, summed since the sign of dyConsumed last flipped.
     */
    private int mDySinceDirectionChange;
    private boolean mIsHiding;
    private boolean mIsShowing;

    public QuickReturnFooterBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final View child,
                                       final View directTargetChild, final View target, final int nestedScrollAxes,
                                       final int type) {
        // Accepts any scroll with a vertical axis; horizontal-only scrolls are ignored.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final View child,
                               final View target, final int dxConsumed,
                               final int dyConsumed, final int dxUnconsumed,
                               final int dyUnconsumed, final int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                type);

        // A reversal cancels the running animation and restarts the sum. For example, a total of
        // 120 followed by dyConsumed -5 resets to 0 and then becomes -5.
        if (dyConsumed > 0 && mDySinceDirectionChange < 0
                || dyConsumed < 0
                && mDySinceDirectionChange > 0) {
            child.animate().cancel();
            mDySinceDirectionChange = 0;
        }

        mDySinceDirectionChange += dyConsumed;
        // Hides only from the visible state, and shows only after a hide has finished and set
        // INVISIBLE, so a footer still sliding out is not shown by this branch.
        if (mDySinceDirectionChange > 0 && child.getVisibility() == View.VISIBLE && !mIsHiding) {
            hide(child);
        } else if (mDySinceDirectionChange < 0 && child.getVisibility() == View.INVISIBLE
                && !mIsShowing) {
            show(child);
        }
    }

    private void hide(final View child) {
        mIsHiding = true;
        // Moves the footer down by its own height; it is made INVISIBLE only when the slide ends.
        final ViewPropertyAnimator animator =
                child.animate().translationY(child.getHeight()).setInterpolator(INTERPOLATOR).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsHiding = false;
                child.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled hide turns into a show unless a show is already running.
                mIsHiding = false;
                if (!mIsShowing) {
                    show(child);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Zeroes the running total so the next scroll starts from nothing, then slides the footer back
     * in.
     */
    public void reset(final View view) {
        mDySinceDirectionChange = 0;
        show(view);
    }

    private void show(final View child) {
        mIsShowing = true;
        ViewPropertyAnimator animator =
                child.animate().translationY(0).setInterpolator(INTERPOLATOR).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Setting VISIBLE at the start makes a footer left INVISIBLE by an earlier hide
                // visible before it slides back.
                child.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsShowing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsShowing = false;
                if (!mIsHiding) {
                    hide(child);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }
}
