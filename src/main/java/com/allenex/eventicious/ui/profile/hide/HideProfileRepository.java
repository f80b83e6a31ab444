/*
 * Performs the hide-profile request. It calls the remote clearSession endpoint, then logs out of
 * the current event locally through AuthUserMapper on the database scheduler. The presenter
 * consumes the resulting Completable and uses the analytics tracker exposed here.
 */
package com.allenex.eventicious.ui.profile.hide;

import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;

final class HideProfileRepository implements HideProfileContract.Repository {

    private final ApiContract.UserService profileApi;
    private final EventServiceApi.CurrentEventService eventRepository;
    private final AuthApi.AuthService authService;
    private final Scheduler scheduler;
    private final AnalyticsTracker userSession;

    HideProfileRepository(final ApiContract.UserService profileApi, final EventServiceApi.CurrentEventService eventRepository,
                          final AuthApi.AuthService authService, final Scheduler scheduler, final AnalyticsTracker userSession) {
        this.profileApi = profileApi;
        this.eventRepository = eventRepository;
        this.authService = authService;
        this.scheduler = scheduler;
        this.userSession = userSession;
    }

    /**
     * Only errors accepted by ApiException.isUnauthorized take the logout path. The handler wraps
     * both steps, so an unauthorized error from the first logout attempt also leads to a second
     * attempt, and any error from that attempt is passed on.
     */
    @Override
    public Completable hideProfileRequest() {
        // On an API error the local logout still runs; other errors are passed on
        return profileApi.clearSession()
                .andThen(fetchCurrentUser())
                .onErrorResumeNext((Function<Throwable, CompletableSource>) throwable -> ApiException.isUnauthorized(throwable)
                        ? fetchCurrentUser()
                        : Completable.error(throwable));
    }

    @Override
    public AnalyticsTracker getUserSession() {
        return userSession;
    }

    private Completable fetchCurrentUser() {
        // Takes the current event's id and passes it to authService.logout. subscribeOn moves both
        // the event lookup and the logout onto the injected database scheduler, overriding the
        // presenter's io scheduler for this part.
        return eventRepository.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .flatMapCompletable(AuthUserMapper.of(authService))
                .subscribeOn(scheduler);
    }
}
