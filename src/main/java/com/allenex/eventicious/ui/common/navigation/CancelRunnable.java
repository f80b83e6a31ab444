/*
 * Completes the given CompletableEmitter when run, so callers can post completion to a view's
 * message queue instead of completing at once.
 */
package com.allenex.eventicious.ui.common.navigation;

import io.reactivex.CompletableEmitter;

final class CancelRunnable implements Runnable {

    private final CompletableEmitter emitter;

    private CancelRunnable(final CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    static Runnable create(final CompletableEmitter emitter) {
        return new CancelRunnable(emitter);
    }

    @Override
    public void run() {
        emitter.onComplete();
    }
}
