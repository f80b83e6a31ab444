/*
 * Data source for the name step that adds a fixed initial last name to the base registration data
 * source. The value given at construction is returned unchanged and may be null; RegSignUpNameKey
 * passes the last name it was created with or restored from a parcel.
 */
package com.allenex.eventicious.ui.registration.signup.name;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi.RegistrationSkipApi;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventService;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationDataSource;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.InitialLastNameSource;

final class InitialLastNameModel
               extends BaseRegistrationDataSource
            implements InitialLastNameSource {

    private final String initialLastName;

    InitialLastNameModel(CurrentEventService profileService,
                         AppConfig appConfig,
                         RegistrationSkipApi skipApi,
                         AnalyticsTracker analyticsTracker,
                         String initialLastName) {
        super(profileService, appConfig, skipApi, analyticsTracker);
        this.initialLastName = initialLastName;
    }

    @Override
    public String getInitialLastName() {
        return initialLastName;
    }
}
