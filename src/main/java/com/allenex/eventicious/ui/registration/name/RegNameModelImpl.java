/*
 * Searches event profiles by the entered name and turns the outcome into a navigation command. The
 * search pairs the current event with a second value whose isRequired flag says whether
 * registration is required. It then asks the user service for profiles of that event matching the
 * text and maps the list to a command. resetSession records the "not now" analytics event, but
 * only for one screenId.
 */
package com.allenex.eventicious.ui.registration.name;

import android.support.annotation.NonNull;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationDataSource;

import io.reactivex.Single;

final class RegNameModelImpl extends BaseRegistrationDataSource implements RegName.Model {

    @NonNull
    private final AuthInfo authInfo;

    @NonNull
    private final ApiContract.UserService apiSource;

    RegNameModelImpl(@NonNull final EventServiceApi.CurrentEventService currentEventService,
                     @NonNull final AppConfig appConfig,
                     @NonNull final AuthApi.RegistrationSkipApi registrationSkipApi,
                     @NonNull final ApiContract.UserService apiSource,
                     @NonNull final AnalyticsTracker analyticsTracker,
                     @NonNull final AuthInfo authInfo) {
        super(currentEventService, appConfig, registrationSkipApi, analyticsTracker);
        this.apiSource = apiSource;
        this.authInfo = authInfo;
    }

    @NonNull
    @Override
    public Single<Command> searchUser(@NonNull final String text) {
        // ProfileCardPairer joins each current event with the value whose isRequired flag decides
        // the empty-result case below.
        return profileService.observeCurrentEvent()
                .to(ProfileCardOperators.ProfileCardPairer.create())
                .flatMapSingle(pair -> {
                    return apiSource.loadProfiles(pair.first.getEventId(), text)
                            .map(users -> {
                                // Example: an empty list with isRequired true gives
                                // SHOW_USER_NOT_FOUND_ERROR, and an empty list with false gives
                                // SHOW_SIGN_UP. Any non-empty list gives SHOW_SEARCH_RESULT
                                // whatever the flag is.
                                if (users.isEmpty()) {
                                    if (pair.second.isRequired()) {
                                        return Command.SHOW_USER_NOT_FOUND_ERROR;
                                    } else {
                                        return Command.SHOW_SIGN_UP;
                                    }
                                }
                                return Command.SHOW_SEARCH_RESULT;
                            });
                });
    }

    @Override
    public void resetSession() {
        // A back press is tracked as "not now" only when screenId is 0; any other screenId records
        // nothing.
        if (authInfo.screenId == 0) {
            getRepository().trackNotNowTapped();
        }
    }
}
