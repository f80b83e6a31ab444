/*
 * Runs the search view's reveal and conceal animations. show grows a circle from the right end of
 * the search bar while fading it in, and hide shrinks it back. In both, the content view fades
 * alongside using the same interpolator. Both compute the circle from the view's current size, so
 * the view must already be laid out, and both run the given callback when the animation ends.
 */
package com.allenex.eventicious.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

final class SearchAnimations {

    public static void show(View searchView, View contentView, Runnable onEnd) {
        // Circle centred half the height in from the right edge and vertically centred, e.g. a
        // 1080×160 view gives centre (1000, 80) and a radius going from 160 to 1080.
        int radius = searchView.getHeight();
        int cx = searchView.getWidth() - radius / 2;
        int cy = radius / 2;

        contentView.setAlpha(0);

        Animator animator = createAnimator(searchView, cx, cy, radius, searchView.getWidth(), 1f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentView.animate().alpha(1)
                    .setInterpolator(animation.getInterpolator())
                    .start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        animator.start();
    }

    public static void hide(View searchView, View contentView, Runnable onEnd) {
        int radius = searchView.getHeight();
        int cx = searchView.getWidth() - radius / 2;
        int cy = radius / 2;

        contentView.setAlpha(1);

        Animator animator = createAnimator(searchView, cx, cy, searchView.getWidth(), radius, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentView.animate().alpha(0)
                    .setInterpolator(animation.getInterpolator())
                    .start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        animator.start();
    }

    private static Animator createAnimator(View searchView, int cx, int cy, float startRadius, float endRadius, float targetAlpha) {
        // start from the opposite of the target alpha
        searchView.setAlpha(targetAlpha == 0f ? 1f : 0f);

        Animator animator;

        // Before Lollipop only the alpha fade runs. From Lollipop on, a 300 ms circular reveal
        // plays together with a 100 ms alpha fade delayed by 200 ms, so both end at the same time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(searchView, cx, cy, startRadius, endRadius);

            animator.setDuration(300);

            AnimatorSet set = new AnimatorSet();

            ObjectAnimator alpha = ObjectAnimator.ofFloat(searchView, View.ALPHA, targetAlpha);
            alpha.setDuration(100).setStartDelay(200);

            set.playTogether(animator, alpha);

            animator = set;
        } else {
            animator = ObjectAnimator.ofFloat(searchView, View.ALPHA, targetAlpha);
        }

        return animator;
    }
}
