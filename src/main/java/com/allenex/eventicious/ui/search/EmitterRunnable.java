/*
 * Wraps a Completable emitter in a Runnable that completes it, so an animation end callback can
 * finish a transition's Completable.
 */
package com.allenex.eventicious.ui.search;

import io.reactivex.CompletableEmitter;

final class EmitterRunnable
    implements Runnable {

    private final CompletableEmitter emitter;

    private EmitterRunnable(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    static Runnable of(CompletableEmitter emitter) {
        return new EmitterRunnable(emitter);
    }

    @Override
    public void run() {
        emitter.onComplete();
    }
}
