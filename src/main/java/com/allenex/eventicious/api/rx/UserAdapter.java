/*
 * Adapts the blocking user service to Rx. Data methods wrap one backend call in
 * Single.fromCallable, and sendPin wraps saveCredentials in Completable.fromAction. clearSession
 * and logout reuse the SessionClearAction and LogoutAction wrappers, and loadProfileById maps the
 * pin through ProfileFetchFunction. In every case the backend is called only when a subscriber
 * arrives, again for each subscription, and a thrown exception ends the stream with an error.
 */
package com.allenex.eventicious.api.rx;

import com.google.gson.JsonObject;
import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.events.content.Profile;
import com.allenex.eventicious.api.user.AuthResponse;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.api.user.ProfileInfo;
import com.allenex.eventicious.api.user.Quickstart;
import com.allenex.eventicious.api.user.QuickstartInfo;
import com.allenex.eventicious.api.user.RegistrationRequest;
import com.allenex.eventicious.api.user.RegistrationResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

final class UserAdapter implements ApiContract.UserService {

    private final EventApi.UserService api;

    UserAdapter(final EventApi.UserService api) {
        this.api = api;
    }

    @Override
    public Single<AuthResponse> authenticate(final long userId, final String userToken) {
        return Single.fromCallable(() -> api.authenticate(userId, userToken));
    }

    @Override
    public Single<String> fetchToken(final String registrationCode) {
        return Single.fromCallable(() -> api.getAuthToken(registrationCode));
    }

    @Override
    public Single<PinStatus> loadPinStatus(final long userId, final String userToken) {
        return Single.fromCallable(() -> api.getPinStatus(userId, userToken));
    }

    @Override
    public Completable sendPin(final String chatId, final String pin) {
        // Completes with no value once saveCredentials returns. Both strings are passed unchanged.
        return Completable.fromAction(() -> api.saveCredentials(chatId, pin));
    }

    @Override
    public Single<RegistrationResponse> register(final RegistrationRequest profile) {
        return Single.fromCallable(() -> api.register(profile));
    }

    @Override
    public Single<Quickstart> loadQuickstart(final long eventId, final long profileToken, final String token) {
        return Single.fromCallable(() -> api.getQuickstart(eventId, profileToken, token));
    }

    @Override
    public Single<Profile> loadProfileById(final String pin) {
        // Single.just only holds the pin; the map runs getProfile at subscription. Because the
        // Function is raw-typed, the mapped Single can be returned as Single<Profile> without a
        // cast.
        return Single.just(pin)
                .map(ProfileFetchFunction.wrap(api));
    }

    @Override
    public Single<Profile> loadProfile(final JsonObject profile) {
        // Sends the given JSON to the backend updateProfile call and emits the Profile it returns.
        return Single.fromCallable(() -> api.updateProfile(profile));
    }

    @Override
    public Single<List<ProfileInfo>> loadProfiles(final long profileToken, final String token) {
        return Single.fromCallable(() -> api.getProfiles(profileToken, token));
    }

    @Override
    public Completable clearSession() {
        // A new wrapper is created on each call, and each subscription to the returned Completable
        // runs the reset again.
        return Completable.fromAction(SessionClearAction.wrap(api));
    }

    @Override
    public Single<QuickstartInfo> loadQuickstartInfo(final long eventId, final long profileToken, final String token) {
        return Single.fromCallable(() -> api.getQuickstartInfo(eventId, profileToken, token));
    }

    @Override
    public Completable logout() {
        // Same pattern as clearSession: each subscription calls the backend logout once more.
        return Completable.fromAction(LogoutAction.wrap(api));
    }
}
