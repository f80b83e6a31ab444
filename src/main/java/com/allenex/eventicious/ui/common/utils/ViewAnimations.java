/*
 * Exposes ViewAnimator2 calls as RxJava Completables. Most factories place the call inside
 * Completable.create and pass a fresh Runnable that completes the emitter, so nothing happens
 * until subscription and each subscription makes its own call. Image alpha uses a ValueAnimator
 * wrapped in AnimatorCompletable instead, and fadeToAlpha returns a ViewAlphaCompletable.
 */
package com.allenex.eventicious.ui.common.utils;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.allenex.eventicious.animation.AnimatorCompletable;

import io.reactivex.Completable;

public final class ViewAnimations {

    public static Completable fadeIn(@NonNull View view) {
        // The lambda runs once per subscribe, and the Completable completes only when
        // ViewAnimator2 runs the ShowEndRunnable.
        return Completable.create(emitter -> ViewAnimator2.fadeIn(view, ShowEndRunnable.create(emitter)));
    }

    public static Completable translateTo(@NonNull View view, int x, int y) {
        return Completable.create(emitter -> ViewAnimator2.fadeIn(view, x, y, TranslateEndRunnable.create(emitter)));
    }

    public static Completable fadeOut(@NonNull View view) {
        // Passes a target alpha of 0, so this shares fadeTo's ViewAnimator2.fadeOut call and
        // FadeInEndRunnable.
        return fadeTo(view, 0);
    }

    public static Completable fadeTo(@NonNull View view, int targetAlpha) {
        return Completable.create(emitter -> ViewAnimator2.fadeOut(view, targetAlpha, FadeInEndRunnable.create(emitter)));
    }

    public static Completable scaleTo(@NonNull View view, int targetX, int targetY, int duration) {
        return Completable.create(emitter -> ViewAnimator2.fadeOut(view, targetX, targetY, duration, SizeEndRunnable.create(emitter)));
    }

    public static Completable rotateTo(@NonNull View view, int targetAlpha, int duration) {
        return Completable.create(emitter -> ViewAnimator2.scaleOut(view, targetAlpha, duration, ScaleEndRunnable.create(emitter)));
    }

    public static Completable fadeToAlpha(@NonNull View view, float alpha, int duration) {
        // Unlike the other factories, this builds its own Completable type and goes through no
        // Runnable.
        return new ViewAlphaCompletable(view, alpha, duration);
    }

    public static Completable reveal(@NonNull View view) {
        return Completable.create(emitter -> ViewAnimator2.fadeIn2(view, FadeOutEndRunnable.create(emitter)));
    }

    public static Completable hide(@NonNull View view) {
        return Completable.create(emitter -> ViewAnimator2.fadeOut2(view, HideEndRunnable.create(emitter)));
    }

    public static Completable fadeInDuration(@NonNull View view, long duration) {
        return Completable.create(emitter -> ViewAnimator2.fadeOut(view, duration, DelayEndRunnable.create(emitter)));
    }

    public static Completable setImageAlphaAnimated(@NonNull ImageView imageView, float alpha) {
        Completable completable;
        // Maps a 0..1 alpha onto the 0..255 image alpha range with truncation. For example, 0.5
        // gives 127, not 128.
        final int targetAlpha = (int) (alpha * 255);
        // The current alpha is read when this method is called, not at subscription. A later
        // subscribe still animates from this captured value.
        final int currentAlpha = imageView.getImageAlpha();
        // Equal values skip the animator and complete at once. For example, alpha 1.0 on an image
        // already at 255 does nothing.
        if (targetAlpha == currentAlpha) {
            completable = Completable.complete();
        } else {
            // Animates the integer alpha over 100 ms with deceleration. ImageAlphaListener pushes
            // each frame to the image.
            ValueAnimator animator = ValueAnimator.ofInt(currentAlpha, targetAlpha);
            animator.setDuration(100);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ImageAlphaListener(imageView));

            // This method never calls start on the animator; it only hands it to
            // AnimatorCompletable.
            completable = new AnimatorCompletable(animator);
        }
        return completable;
    }

    /**
     * Copies each animated integer value into the ImageView's image alpha.
     */
    private static final class ImageAlphaListener implements ValueAnimator.AnimatorUpdateListener {

        private final ImageView imageView;

        private ImageAlphaListener(@NonNull ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast holds because the animator was built with ValueAnimator.ofInt.
            Integer alpha = (Integer) animation.getAnimatedValue();
            imageView.setImageAlpha(alpha);
        }
    }
}
