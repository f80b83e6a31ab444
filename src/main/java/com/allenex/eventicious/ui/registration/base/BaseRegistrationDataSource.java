/*
 * Implements the registration data operations on top of the current-event service. It provides
 * profile lookups, a session sync that marks registration as skipped for the current event, and
 * pass-through access to configuration and analytics.
 */
package com.allenex.eventicious.ui.registration.base;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardFactory;
import com.allenex.eventicious.services.events.ProfileCardOperators;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * A base data source implementation for registration.
 */
public abstract class BaseRegistrationDataSource implements RegistrationContract.RegistrationDataSource {

    /**
     * The profile service.
     */
    protected final EventServiceApi.CurrentEventService profileService;

    private final AppConfig config;

    private final AuthApi.RegistrationSkipApi authService;

    private final AnalyticsTracker repository;

    /**
     * Creates an instance.
     *
     * @param profileService a profile service
     */
    protected BaseRegistrationDataSource(EventServiceApi.CurrentEventService profileService,
            AppConfig config,
            AuthApi.RegistrationSkipApi authService,
            AnalyticsTracker repository) {
        this.profileService = profileService;
        this.config = config;
        this.authService = authService;
        this.repository = repository;
    }

    @Override public Maybe<ProfileCardFactory> observeProfile() {
        return profileService.observeEventStates()
                .to(ProfileCardOperators.ProfileCardLookup.create());
    }

    /**
     * A confirmed profile gives false and an unconfirmed one gives true; when no profile is found,
     * the empty Maybe falls back to true through toSingle(true).
     */
    @Override public Single<Boolean> isProfileIncomplete() {
        return observeProfile()
                .map(profile -> !profile.isConfirmed())
                .toSingle(true);
    }

    /**
     * Final, so subclasses cannot replace it. The current event id is passed unchanged to
     * markRegistrationSkipped, and the Completable finishes when that source completes.
     */
    @Override
    public final Completable syncSession() {
        return profileService.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .flatMapCompletable(AuthSessionMapper.create(authService));
    }

    /**
     * Taken from the configured API version's value.
     */
    @Override public int getRetryLimit() {
        return config.getApiVersion().getValue();
    }

    @Override public AnalyticsTracker getRepository() {
        return repository;
    }
}
