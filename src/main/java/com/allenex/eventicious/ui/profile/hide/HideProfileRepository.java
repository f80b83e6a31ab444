package com.allenex.eventicious.ui.profile.hide;

import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.a;
import io.reactivex.b.h;
import io.reactivex.e;
import io.reactivex.r;

final class HideProfileRepository implements HideProfileContract.Repository {

    private final ApiContract.UserService profileApi;
    private final EventServiceApi.CurrentEventService eventRepository;
    private final AuthApi.AuthService authService;
    private final r scheduler;
    private final AnalyticsTracker userSession;

    HideProfileRepository(final ApiContract.UserService profileApi, final EventServiceApi.CurrentEventService eventRepository,
                          final AuthApi.AuthService authService, final r scheduler, final AnalyticsTracker userSession) {
        this.profileApi = profileApi;
        this.eventRepository = eventRepository;
        this.authService = authService;
        this.scheduler = scheduler;
        this.userSession = userSession;
    }

    @Override
    public a hideProfileRequest() {
        // On an API error the local logout still runs; other errors are passed on
        return profileApi.clearSession()
                .b(fetchCurrentUser())
                .a((h<Throwable, e>) throwable -> ApiException.isUnauthorized(throwable)
                        ? fetchCurrentUser()
                        : a.a(throwable));
    }

    @Override
    public AnalyticsTracker getUserSession() {
        return userSession;
    }

    /**
     * Despite the name, this chain maps the current event state to its event id and passes it to
     * authService.logout through AuthUserMapper, with the database scheduler applied via
     * b(scheduler).
     */
    private a fetchCurrentUser() {
        return eventRepository.observeCurrentEvent()
                .e(EventServiceApi.EventState::getEventId)
                .d(AuthUserMapper.of(authService))
                .b(scheduler);
    }
}
