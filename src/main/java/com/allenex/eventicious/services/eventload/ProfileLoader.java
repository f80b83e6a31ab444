/*
 * Picks, at construction, one completable that brings the stored profile in line with a load
 * result. If the event settings have no profile component, the user is logged out silently. A
 * loaded profile is converted and saved. A failed profile load also causes a silent logout.
 * Otherwise the completable fails when a current user exists but no profile row is stored. Only
 * the first profile result among the items is considered, and the chosen completable runs on
 * subscription.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.components.ProfileComponent;
import com.allenex.eventicious.converters.ProfileConverter;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;

final class ProfileLoader extends Completable {

    private final Completable source;

    private ProfileLoader(final AuthApi.AuthService service,
                          final EventDataStore.AdvertisementDao ads,
                          final AuthApi.UserStore users,
                          final LoadResult result) {
        final long eventId = result.settings.request.request.eventId;

        // Only the first ProfileResult found is used, because the loop breaks on it, and any later
        // ones are ignored.
        UserProfileLoader.ProfileResult userProfile = null;
        for (final ContentItem item : result.items) {
            if (item instanceof UserProfileLoader.ProfileResult) {
                userProfile = (UserProfileLoader.ProfileResult) item;
                break;
            }
        }

        // The component check comes first, so a loaded profile is not saved when the settings lack
        // a profile component.
        if (!hasProfileComponent(result.settings.settings)) {
            source = service.logoutWithSilent(eventId, true);
        } else if (userProfile != null && userProfile.profile != null) {
            // The profile is converted with the event id, and ProfileMapper passes the entity to
            // saveTrack on the advertisement DAO.
            source = Single.just(userProfile.profile)
                        .map(profile -> ProfileConverter.toEntity(profile, eventId))
                        .flatMapCompletable(ProfileMapper.create(ads));
        } else if (userProfile != null && userProfile.failed) {
            // Reached when the profile load returned the unauthorized result, whose failed flag is
            // true.
            source = service.logoutWithSilent(eventId, true);
        } else {
            // Reached for the fallback result or when no profile result exists. hasCurrentUser is
            // called here at construction, not at subscription. For example, if a current user
            // exists and findTrack finds no row, the values are true and false, which gives true,
            // and the completable errors. In every other combination it completes.
            source = Single.just(users.hasCurrentUser(eventId))
                        .flatMap(hasProfile -> ads
                            .findTrack(eventId)
                            .map(__ -> true)
                            .toSingle(false)
                            .map(hasSaved -> hasProfile && !hasSaved)
                        )
                        .flatMapCompletable(hasProfileToServe -> (hasProfileToServe)
                                ? Completable.error(new Exception("No profile for token found"))
                                : Completable.complete());
        }
    }

    @Override
    protected void subscribeActual(final CompletableObserver observer) {
        source.subscribe(observer);
    }

    /**
     * Returns true as soon as any component is a ProfileComponent. It iterates getComponents
     * directly, so that list must not be null.
     */
    private boolean hasProfileComponent(final EventSettings settings) {
        for (final EventSettings.Component component : settings.getComponents()) {
            if (component instanceof ProfileComponent) {
                return true;
            }
        }

        return false;
    }

    static ProfileLoader create(final AuthApi.AuthService service,
                              final EventDataStore.AdvertisementDao ads,
                              final AuthApi.UserStore users,
                              final LoadResult result) {
        return new ProfileLoader(service, ads, users, result);
    }
}
