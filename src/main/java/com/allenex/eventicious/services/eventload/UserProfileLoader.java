/*
 * Builds a Single that always emits a ProfileResult and never an error. It reads the stored token
 * for a user id when subscribed, and loads the profile only if that token is not empty. A loaded
 * profile is wrapped. An empty token or an empty response gives the shared fallback result. An
 * error that ApiException reports as unauthorized gives the shared unauthorized result, with
 * failed set to true, and any other error gives the fallback. ProfileLoader acts on these three
 * outcomes.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.content.Profile;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.Objects;

final class UserProfileLoader extends ComponentLoaders<UserProfileLoader.ProfileResult> {

    private final long userId;
    private final Single<ProfileResult> profileStream;

    private UserProfileLoader(final ApiContract.UserService service,
                              final AuthApi.UserStore store,
                              final long userId) {
        this.userId = userId;

        // The token is read when the chain is subscribed, not at construction. If getCurrentUser
        // returns null, fromCallable signals an error, and onErrorReturn then maps it.
        profileStream = Single
                .fromCallable(() -> store.getCurrentUser(userId))
                .filter(token -> !TextUtils2.isEmpty(token))
                .flatMap(token -> {
                    return service.loadProfileById(token)
                            .toMaybe();
                })
                .map(ProfileResult::new)
                .onErrorReturn(e -> ApiException.isUnauthorized(e)
                        ? ProfileResult.unauthorized
                        : ProfileResult.fallback)
                .toSingle(ProfileResult.fallback);
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super ProfileResult> observer) {
        profileStream.subscribe(observer);
    }

    @Override
    public boolean equals(final Object object) {
        if (this != object) {
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            final UserProfileLoader that = (UserProfileLoader) object;
            // Equality depends only on the user id, since the service and store are not kept as
            // fields.
            return this.userId == that.userId;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }

    static UserProfileLoader create(final ApiContract.UserService service,
                                    final AuthApi.UserStore store,
                                    final long userId) {
        return new UserProfileLoader(service, store, userId);
    }

    /**
     * profile is null for both shared constants. failed is true only for unauthorized, which
     * ProfileLoader treats as a reason to log out.
     */
    static final class ProfileResult implements ContentItem {

        static final ProfileResult unauthorized = new ProfileResult(null, true);
        static final ProfileResult fallback = new ProfileResult(null, false);

        final Profile profile;
        final boolean failed;

        /**
         * Used for a loaded profile, with failed left false.
         */
        ProfileResult(final Profile profile) {
            this(profile, false);
        }

        private ProfileResult(final Profile profile, final boolean failed) {
            this.profile = profile;
            this.failed = failed;
        }
    }
}
