/*
 * Hides the top view of the source stack by shrinking it with a reverse circular reveal while
 * fading it out, uncovering what lies beneath. createAnimation takes the top of each stack, and
 * animateReveal runs the reveal and a short alpha fade together. The returned Completable
 * completes only after the end is posted back to the view. prepare resets alphas first, since the
 * fade leaves the source view at zero. Below Lollipop, create returns a FadeTransition.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.utils.EventUtils;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Completable;

import java.util.Stack;

/**
 * Transition of the circular reveal type
 */
final class CircularRevealTransition implements ViewTransition {

    private final Point center;
    private final float endRadius;
    private final float startRadius;

    private final int duration;

    private CircularRevealTransition(final Context context) {
        this(ThemeAttributes.resolveActionBarSize(context), EventUtils.screenSize(context), context.getResources()
                .getInteger(R.integer.animation_duration));
    }

    private CircularRevealTransition(final int actionBarSize, final Point screenSize,
                                     final int duration) {
        center = new Point(actionBarSize / 2, actionBarSize / 2);

        endRadius = (float)Math.hypot(screenSize.x, screenSize.y);
        startRadius = actionBarSize;

        this.duration = duration;
    }

    @Override
    public void prepare(final Stack<View> fromViews, final Stack<View> toViews) {
        // The source stack may be empty here, so its size is checked before peeking.
        if (fromViews.size() > 0) {
            fromViews.peek().setAlpha(1.0F);
        }

        for (final View toView : toViews) {
            toView.setAlpha(1.0F);
        }
    }

    @Override
    public Completable createAnimation(final Stack<View> fromViews, final Stack<View> toViews) {
        // Both stacks must be non-empty, since Stack.peek throws EmptyStackException on an empty
        // stack.
        return animateReveal(fromViews.peek(), toViews.peek());
    }

    public Completable animateReveal(final View fromView, final View toView) {
        // The radii are passed in swapped order, so the circle shrinks from the screen diagonal
        // down to the action bar size.
        final Animator anim = ViewAnimationUtils.createCircularReveal(fromView, center.x, center.y,
                endRadius, startRadius).setDuration(duration);
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(fromView, View.ALPHA, 0.0F);
        // The fade starts 200 ms in and lasts 100 ms, so it ends at 300 ms whatever the reveal
        // duration from resources is.
        alpha.setDuration(100).setStartDelay(200);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(anim, alpha);

        // Nothing starts until subscription, because the listener is added and the set started
        // inside the create callback.
        return Completable.create(emitter -> {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    // Completion is posted to the view rather than signalled inside
                    // onAnimationEnd, so downstream work runs on a later pass of the main loop.
                    // Disposing before then removes the posted runnable, and the emitter does not
                    // complete.
                    final Runnable runnable = CancelRunnable.create(emitter);
                    fromView.post(runnable);

                    emitter.setCancellable(() -> fromView.removeCallbacks(runnable));
                }
            });

            set.start();
        });
    }

    public static ViewTransition create(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new CircularRevealTransition(context);
        } else {
            return new FadeTransition();
        }
    }

}
