/*
 * Wraps an Android Animator in an RxJava Completable: each subscription adds its own end listener,
 * gives the observer a disposable and starts the animator, and the observer completes when the
 * animation ends.
 */
package com.allenex.eventicious.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.MainThreadDisposable;

/**
 * A Completable that starts animator on subscription and sends complete events on its end.
 */
public final class AnimatorCompletable extends Completable {

    private final Animator animator;

    /**
     * Creates completable.
     * @param animator animator
     */
    public AnimatorCompletable(Animator animator) {
        this.animator = animator;
    }

    @Override
    protected void subscribeActual(CompletableObserver emitter) {
        // Subscribing off the main thread throws AssertionError before the animator is touched.
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new AssertionError("Animator should be started on main thread only");

        EndListener animationListener = new EndListener(emitter);
        animator.addListener(animationListener);

        // The listener and the disposable are in place before start, so an end that fires during
        // start is not missed.
        emitter.onSubscribe(new AnimatorDisposable(animator, animationListener));

        animator.start();
    }

    private static final class EndListener extends AnimatorListenerAdapter {

        private final CompletableObserver emitter;

        private EndListener(CompletableObserver emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removing itself stops the animator from keeping a finished observer.
            animation.removeListener(this);
            emitter.onComplete();
        }
    }

    private static final class AnimatorDisposable extends MainThreadDisposable {

        private final Animator animator;

        private final Animator.AnimatorListener listener;

        private AnimatorDisposable(Animator animator, Animator.AnimatorListener listener) {
            this.animator = animator;
            this.listener = listener;
        }

        @Override
        protected void onDispose() {
            // Removing the listener before cancel keeps the end callback that cancel triggers from
            // completing a disposed observer.
            animator.removeListener(listener);
            animator.cancel();
        }
    }
}
