/*
 * A Completable that animates a view's alpha to a target value over a given duration and completes
 * when the animation ends. A single listener object is both the animator listener and the
 * subscription's disposable. Its done flag decides which of two events takes effect: normal
 * completion or disposal. Whichever claims the flag first wins, so the observer completes at most
 * once and never after disposal has claimed it.
 */
package com.allenex.eventicious.ui.common.utils;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.MainThreadDisposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Completable, который завершается после окончания анимации изменения alpha.
 */
final class ViewAlphaCompletable extends Completable {

    private final View view;
    private final float alpha;
    private final int duration;

    ViewAlphaCompletable(View view, float alpha, int duration) {
        this.view = view;
        this.alpha = alpha;
        this.duration = duration;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        ViewPropertyAnimator animator = view.animate();
        ViewAnimatorListener listener = new ViewAnimatorListener(animator, observer);

        // The disposable is handed over before the animation starts, so the subscriber can cancel
        // even a zero-length animation.
        observer.onSubscribe(listener);

        // view.animate() returns the view's one shared ViewPropertyAnimator, so this listener
        // replaces any listener already set on it.
        animator.setListener(listener)
                .alpha(alpha)
                .setDuration(duration)
                .start();
    }

    private static final class ViewAnimatorListener extends MainThreadDisposable
            implements Animator.AnimatorListener {

        private final AtomicBoolean done = new AtomicBoolean();
        private final ViewPropertyAnimator animator;
        private final CompletableObserver observer;

        private ViewAnimatorListener(ViewPropertyAnimator animator, CompletableObserver observer) {
            this.animator = animator;
            this.observer = observer;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Claiming done here stops a later dispose from cancelling an animation that has
            // already finished. The isDisposed check skips onComplete if disposal came first.
            if (done.compareAndSet(false, true)) {
                if (!isDisposed()) {
                    observer.onComplete();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        protected void onDispose() {
            // done is set before cancel(), so any end callback that the cancel triggers finds the
            // flag taken and does not complete the observer.
            if (done.compareAndSet(false, true)) {
                animator.cancel();
            }
            // The listener is cleared in both cases, so later animations on the shared animator
            // don't call into this finished subscription.
            animator.setListener(null);
        }
    }
}
