/*
 * Reveals the top view of the destination stack with a circular reveal that grows from a small
 * circle near its top-left corner until it covers the screen. prepare makes that view visible and
 * opaque, and createAnimation wraps the reveal animator in an AnimatorCompletable. Below Lollipop,
 * where ViewAnimationUtils.createCircularReveal is unavailable, create returns a FadeTransition
 * instead.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.allenex.eventicious.animation.AnimatorCompletable;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.utils.EventUtils;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Stack;

/**
 * Transition of the circular reveal type
 */
final class CircularRevealObservableTransition implements ViewTransition {

    private final Point center;
    private final float startRadius;
    private final float endRadius;

    private final int duration;

    private CircularRevealObservableTransition(final Context context) {
        this(ThemeAttributes.resolveActionBarSize(context), EventUtils.screenSize(context), context.getResources()
                .getInteger(R.integer.animation_duration));
    }

    private CircularRevealObservableTransition(final int actionBarSize, final Point screenSize,
                                               final int duration) {
        // The circle is centred in an action-bar-sized square at the view's origin. For example,
        // an action bar of 56 gives a centre of (28, 28) and a start radius of 56.
        center = new Point(actionBarSize / 2, actionBarSize / 2);

        startRadius = actionBarSize;
        // The screen diagonal, for example hypot(1080, 1920) ≈ 2202.9, is long enough to cover the
        // screen from any centre inside it.
        endRadius = (float)Math.hypot(screenSize.x, screenSize.y);

        this.duration = duration;
    }

    @Override
    public void prepare(final Stack<View> fromViews, final Stack<View> toViews) {
        final View view = toViews.peek();

        view.setVisibility(View.VISIBLE);
        view.setAlpha(1.0F);
    }

    @Override
    public Completable createAnimation(final Stack<View> fromViews, final Stack<View> toViews) {
        // Peeking inside map defers it to subscription. A stack that is still empty when the chain
        // is built, but filled by an earlier step as MenuTransition does, therefore still yields a
        // view.
        return Single.just(toViews).map(Stack::peek).flatMapCompletable(view -> {
            final Animator anim = ViewAnimationUtils.createCircularReveal(view, center.x, center.y, startRadius,
                    endRadius).setDuration(duration);

            return new AnimatorCompletable(anim);
        });
    }

    public static ViewTransition create(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new CircularRevealObservableTransition(context);
        }

        return new FadeTransition();
    }

}
