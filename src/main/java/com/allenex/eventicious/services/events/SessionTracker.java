/*
 * Publishes which session screen is on top after each navigation. A finished traversal whose top
 * key is a SessionKey publishes that session's id, and any other destination publishes -1.
 */
package com.allenex.eventicious.services.events;

import android.support.annotation.NonNull;

import com.allenex.eventicious.ui.common.navigation.TransitionDispatcher;
import com.allenex.eventicious.ui.session.SessionKey;

import flow.Traversal;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public final class SessionTracker implements TransitionDispatcher.TraversalListener {
    /**
     * Subscribers get the current value at once, which is -1 before the first traversal.
     */
    private final BehaviorSubject<Long> sessionIdSubject = BehaviorSubject.createDefault(-1L);

    SessionTracker() {
    }

    @Override
    public void onStartTraversal(@NonNull Traversal traversal) {
    }

    @Override
    public void onFinishTraversal(@NonNull Traversal traversal) {
        final long sessionId = traversal.destination.top() instanceof SessionKey ? ((SessionKey) traversal.destination.top()).getSessionId() : -1L;
        // Equal ids are not sent again, so subscribers' switchMap timers are not restarted.
        if (sessionIdSubject.getValue() != sessionId) {
            sessionIdSubject.onNext(sessionId);
        }
    }

    @NonNull
    Observable<Long> sessionIds() {
        return sessionIdSubject;
    }
}
