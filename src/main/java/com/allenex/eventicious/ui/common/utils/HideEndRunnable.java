/*
 * Wraps a CompletableEmitter in a Runnable that completes it when run. ViewAnimations.hide passes
 * one to ViewAnimator2.fadeOut2, so the returned Completable finishes at that point.
 */
package com.allenex.eventicious.ui.common.utils;

import android.support.annotation.NonNull;

import io.reactivex.CompletableEmitter;

final class HideEndRunnable implements Runnable {

    private final CompletableEmitter emitter;

    private HideEndRunnable(@NonNull CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @NonNull
    static Runnable create(@NonNull CompletableEmitter emitter) {
        return new HideEndRunnable(emitter);
    }

    @Override
    public void run() {
        emitter.onComplete();
    }
}
