/*
 * Wraps an RxJava CompletableEmitter in a Runnable, so running it completes the Completable.
 * ViewAnimations.fadeInDuration hands one to ViewAnimator2.fadeOut.
 */
package com.allenex.eventicious.ui.common.utils;

import android.support.annotation.NonNull;

import io.reactivex.CompletableEmitter;

final class DelayEndRunnable implements Runnable {

    private final CompletableEmitter emitter;

    private DelayEndRunnable(@NonNull CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @NonNull
    static Runnable create(@NonNull CompletableEmitter emitter) {
        return new DelayEndRunnable(emitter);
    }

    @Override
    public void run() {
        emitter.onComplete();
    }
}
