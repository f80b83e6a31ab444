/*
 * Signs users in and out per event. Both sign-in paths end in signIn, which fetches the profile
 * for a token, saves it on the database scheduler, and only then stores the token and emits LOGIN.
 * Sign-out clears the token, removes the profile and, unless silent, emits LOGOUT. The actions
 * relay is the one channel that tells other parts about these changes.
 */
package com.allenex.eventicious.services.auth;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.api.user.AuthResponse;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.converters.ProfileConverter;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.l.TextUtils2;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * Signs users in and out: the server gives a token for the event, the token goes to the user
 * store and the user's profile to the database.
 */
final class AuthServiceImpl implements AuthApi.AuthService {

    private final EventDataStore.AdvertisementDao profiles;
    private final ApiContract.UserService api;
    private final AuthApi.UserStore userStore;
    /**
     * A PublishRelay keeps no value and never signals an error or completion, so late subscribers
     * miss earlier actions.
     */
    private final PublishRelay<AuthAction> actions = PublishRelay.create();
    /** The database's own thread: a save made elsewhere can deadlock with a content load's transaction. */
    private final Scheduler database;

    AuthServiceImpl(EventDataStore.AdvertisementDao profiles, ApiContract.UserService api, AuthApi.UserStore userStore, Scheduler database) {
        this.profiles = profiles;
        this.api = api;
        this.userStore = userStore;
        this.database = database;
    }

    @Override
    public Single<Advertisement2> login(long eventId, String pin) {
        return api.authenticate(eventId, pin)
                .flatMap(response -> {
                    final String token = response.getToken();
                    // A FAILED response and a response without a token both count as a rejected
                    // PIN and become an AuthException.
                    if (response == AuthResponse.FAILED || TextUtils2.isEmpty(token)) {
                        return Single.error(new AuthException("PIN rejected for event " + eventId));
                    }
                    return signIn(eventId, token);
                });
    }

    @Override
    public Single<Advertisement2> quickLogin2(long eventId, Advertisement2 account) {
        // The token is read when quickLogin2 is called, not at subscription, and it comes from the
        // account's own event. The same token is then reused for the target event. For example, an
        // account of event 3 signing in to event 8 sends event 3's token, mapped to a header
        // value, to the quickstart call.
        final String token = userStore.getCurrentUser(account.getEventId());
        if (TextUtils2.isEmpty(token)) {
            return Single.error(new AuthException("Nobody is signed in to event " + account.getEventId()));
        }
        return api.loadQuickstart(eventId, account.getServerId(), userStore.map(token))
                .flatMap(reply -> {
                    final PinStatus.Status status = reply.getStatus();
                    if (status == PinStatus.Status.DECLINED) {
                        return Single.error(new QuickAuthError(QuickAuthError.Reason.DECLINED));
                    }
                    if (status == PinStatus.Status.PREMODERATION) {
                        return Single.error(new QuickAuthError(QuickAuthError.Reason.PREMODERATION));
                    }
                    // Any status other than DECLINED or PREMODERATION is taken as accepted.
                    return signIn(eventId, token);
                });
    }

    @Override
    public Maybe<Advertisement2> searchLogin2(long eventId) {
        // defer moves the token check to subscription time, so a sign-in or sign-out made between
        // building and subscribing is taken into account.
        return Maybe.defer(() -> userStore.hasCurrentUser(eventId)
                ? profiles.findTrack(eventId)
                : Maybe.empty());
    }

    @Override
    public Completable logout(Long eventId) {
        return logoutWithSilent(eventId, false);
    }

    @Override
    public Completable logout2(Long eventId) {
        return logoutWithSilent(eventId, false);
    }

    @Override
    public Completable logoutWithSilent(long eventId, boolean silent) {
        // The token is cleared before the profile is removed, so a failed removal still leaves the
        // event without a token. LOGOUT follows only when both steps complete.
        return Completable.fromAction(() -> userStore.setCurrentUser(eventId, null))
                .andThen(profiles.removeTrack(eventId))
                .doOnComplete(() -> {
                    if (!silent) {
                        actions.accept(new AuthAction(eventId, AuthAction.Type.LOGOUT));
                    }
                });
    }

    @Override
    public Observable<AuthAction> observeActions() {
        return actions;
    }

    /**
     * Loads the profile the token belongs to and stores it, then makes the token the event's
     * current user.
     */
    private Single<Advertisement2> signIn(long eventId, String token) {
        return api.loadProfileById(token)
                .map(profile -> ProfileConverter.toEntity(profile, eventId))
                .flatMap(entity -> profiles.saveTrack(entity).subscribeOn(database).toSingleDefault(entity))
                .doOnSuccess(entity -> {
                    // This runs only after the save succeeded, on the database scheduler's thread,
                    // so actions subscribers are called there. A failure in loading, converting or
                    // saving leaves the previous token in place and sends no LOGIN.
                    userStore.setCurrentUser(eventId, token);
                    actions.accept(new AuthAction(eventId, AuthAction.Type.LOGIN));
                });
    }
}
