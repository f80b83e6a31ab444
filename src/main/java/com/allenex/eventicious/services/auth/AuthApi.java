/*
 * Declares the sign-in module. UserStore keeps one auth token per event. AuthService turns a PIN,
 * or another event's account, into a token and a stored profile, and announces the changes.
 * RegistrationSkipApi remembers the events where registration was skipped. AuthComponents hands
 * these parts out, some of them under more than one getter.
 */
package com.allenex.eventicious.services.auth;

import com.allenex.eventicious.db.entities.Advertisement2;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Sign-in per event: the signed-in user of an event is the auth token the server gave for it.
 */
public interface AuthApi {

    /**
     * The parts of the auth module. Several getters hand out the same part under the names the
     * screens use.
     */
    interface AuthComponents {

        UserStore getUserStore();

        /**
         * The same store as {@link #getUserStore()}: it tells whether a user is signed in.
         */
        UserStore getAccessChecker();

        AuthService getAuthService();

        /**
         * The same service as {@link #getAuthService()}.
         */
        AuthService getAuthActions();

        RegistrationSkipApi getRegistrationSkipApi();

        /**
         * The same part as {@link #getRegistrationSkipApi()}.
         */
        RegistrationSkipApi getRegistrationSkip();

        /**
         * The same part as {@link #getRegistrationSkipApi()}.
         */
        RegistrationSkipApi getSessionManager();
    }

    /**
     * Auth tokens of the signed-in users, one per event.
     */
    interface UserStore {

        /**
         * The token of the user signed in to the event, null when nobody is.
         */
        String getCurrentUser(long eventId);

        /**
         * AuthServiceImpl asks this before looking up a stored profile, so a profile without a
         * token counts as nobody signed in.
         */
        boolean hasCurrentUser(long eventId);

        /**
         * AuthServiceImpl passes a null token to clear the user on sign-out.
         */
        void setCurrentUser(long eventId, String token);

        /**
         * Emits the token on subscription and after every change; an empty string while nobody
         * is signed in.
         */
        Observable<String> observeCurrentUser(Long eventId);

        /**
         * The value of the Authorization header for a token.
         */
        String map(String token);
    }

    interface AuthService {

        /**
         * Signs in to the event with a PIN and stores the user's profile. Fails with
         * {@link AuthException} when the server rejects the PIN.
         */
        Single<Advertisement2> login(long eventId, String pin);

        /**
         * Signs in to the event with the account of a profile stored for another event. Fails
         * with {@link QuickAuthError} when the server declines it or holds it for moderation.
         */
        Single<Advertisement2> quickLogin2(long eventId, Advertisement2 account);

        /**
         * The stored profile of the user signed in to the event, empty when there is none.
         */
        Maybe<Advertisement2> searchLogin2(long eventId);

        /**
         * In AuthServiceImpl, this and logout2 both run the non-silent logoutWithSilent.
         */
        Completable logout(Long eventId);

        Completable logout2(Long eventId);

        /**
         * Signs out of the event; a silent logout announces no {@link AuthAction}.
         */
        Completable logoutWithSilent(long eventId, boolean silent);

        /**
         * In AuthServiceImpl this is a relay without replay, so a subscriber sees only the actions
         * that follow its subscription.
         */
        Observable<AuthAction> observeActions();
    }

    /**
     * Whether the user chose to go on without registering for an event.
     */
    interface RegistrationSkipApi {

        Single<Boolean> isRegistrationSkipped(long eventId);

        Completable markRegistrationSkipped(Long eventId);
    }
}
