/*
 * Stores one token string per event in StateStore and pushes the event id on a relay after each
 * write, so observeCurrentUser can read the token again for that event. Readers get an empty
 * string for a missing token, and an empty or null token counts as no user.
 */
package com.allenex.eventicious.services.auth;

import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.services.StateStore;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

/**
 * Keeps the auth token of each event in the event's preferences.
 */
final class UserTokenStore implements AuthApi.UserStore {

    private static final String KEY_TOKEN = "user_token";

    private final StateStore store;
    private final PublishRelay<Long> changes = PublishRelay.create();

    UserTokenStore(StateStore store) {
        this.store = store;
    }

    @Override
    public String getCurrentUser(long eventId) {
        return store.getEventString(eventId, KEY_TOKEN, "");
    }

    @Override
    public boolean hasCurrentUser(long eventId) {
        return !TextUtils2.isEmpty(getCurrentUser(eventId));
    }

    @Override
    public void setCurrentUser(long eventId, String token) {
        // A null token removes the key.
        store.putEventString(eventId, KEY_TOKEN, TextUtils2.isEmpty(token) ? null : token);
        // The relay fires only after the store write, so observers that read the token again see
        // the new value.
        changes.accept(eventId);
    }

    @Override
    public Observable<String> observeCurrentUser(Long eventId) {
        // startWith(eventId) gives a new subscriber the current token at once.
        // distinctUntilChanged drops writes that leave the token as it was, for example setting
        // the same token twice.
        return changes
                .filter(id -> id.equals(eventId))
                .startWith(eventId)
                .map(id -> {
                    final String token = getCurrentUser(id);
                    return token != null ? token : "";
                })
                .distinctUntilChanged();
    }

    @Override
    public String map(String token) {
        // The server takes the bare token as the Authorization header, as RequestExecutor sends it.
        return token;
    }
}
