/*
 * Wraps a CompletableEmitter in a Runnable that completes it when run. ViewAnimations.fadeTo, and
 * through it fadeOut, passes one to ViewAnimator2.fadeOut.
 */
package com.allenex.eventicious.ui.common.utils;

import android.support.annotation.NonNull;

import io.reactivex.CompletableEmitter;

final class FadeInEndRunnable implements Runnable {

    private final CompletableEmitter emitter;

    private FadeInEndRunnable(@NonNull CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @NonNull
    static Runnable create(@NonNull CompletableEmitter emitter) {
        return new FadeInEndRunnable(emitter);
    }

    @Override
    public void run() {
        emitter.onComplete();
    }
}
