/*
 * Wraps a CompletableEmitter in a Runnable that completes it when run. ViewAnimations.fadeIn
 * passes one to ViewAnimator2.fadeIn, so the returned Completable finishes at that point.
 */
package com.allenex.eventicious.ui.common.utils;

import android.support.annotation.NonNull;

import io.reactivex.CompletableEmitter;

final class ShowEndRunnable implements Runnable {

    private final CompletableEmitter emitter;

    private ShowEndRunnable(@NonNull CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @NonNull
    static Runnable create(@NonNull CompletableEmitter emitter) {
        return new ShowEndRunnable(emitter);
    }

    @Override
    public void run() {
        emitter.onComplete();
    }
}
