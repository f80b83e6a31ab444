/*
 * Persists the messaging token under notifications_token in the StateStore and publishes each
 * update through a subject.
 */
package com.allenex.eventicious.services.notifications;

import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

final class NotificationTokenStore {
    private final StateStore preferences;

    private final Subject<String> tokenSubject = PublishSubject.create();

    NotificationTokenStore(final StateStore preferences) {
        this.preferences = preferences;
        // Subscribers attach only after construction, so they receive tokens from later
        // updateToken calls; getToken reads the stored value.
        final String currentToken = preferences.getString2("notifications_token", null);
        if (currentToken != null) {
            tokenSubject.onNext(currentToken);
        }
    }

    io.reactivex.Observable<String> tokenObservable() {
        return tokenSubject;
    }

    public String getToken() {
        return preferences.getString2("notifications_token", null);
    }

    /**
     * Saves before emitting, so a subscriber that calls getToken already sees the new value.
     */
    void updateToken(final String token) {
        Logger.info("NotificationTokenStore", "Updating current token");
        preferences.putString2("notifications_token", token);
        tokenSubject.onNext(token);
    }
}
