/*
 * Adapts a Flow TraversalCallback into an RxJava Action, so the end of a transition Completable
 * can be reported to Flow by passing it to subscribe.
 */
package com.allenex.eventicious.ui.common.navigation;

import flow.TraversalCallback;

import io.reactivex.functions.Action;

final class TraversalCompletion implements Action {
    private final TraversalCallback callback;

    private TraversalCompletion(final TraversalCallback callback) {
        this.callback = callback;
    }

    static Action wrap(final TraversalCallback callback) {
        return new TraversalCompletion(callback);
    }

    @Override
    public void run() {
        callback.onTraversalCompleted();
    }
}
