/*
 * Supplies the customised registration title and text for the info screen, on top of the shared
 * registration data source. Each event state emitted by the inherited profileService is switched
 * to that state's strings stream. Each strings value is then reduced to its registration info
 * part.
 */
package com.allenex.eventicious.ui.registration.info;

import android.support.annotation.NonNull;

import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationDataSource;

import io.reactivex.Observable;

final class RegInfoModelImpl extends BaseRegistrationDataSource implements RegInfoContract.RegInfoModel {

    RegInfoModelImpl(@NonNull final EventServiceApi.CurrentEventService currentEventService,
                     @NonNull final AppConfig appConfig,
                     @NonNull final AuthApi.RegistrationSkipApi registrationSkipApi,
                     @NonNull final AnalyticsTracker analyticsTracker) {

        super(currentEventService, appConfig, registrationSkipApi, analyticsTracker);
    }

    @NonNull
    @Override
    public Observable<EventStrings.RegistrationInfo> loadRegistrationInfo() {
        return profileService.observeEventStates()
                .switchMap(EventServiceApi.EventState::getStrings)
                .map(EventStrings::getRegistrationInfo);
    }
}
