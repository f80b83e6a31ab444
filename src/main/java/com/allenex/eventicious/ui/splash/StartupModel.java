/*
 * Decides the single startup Command that follows the splash. It first tries to restore the
 * current event, ignoring any failure, and then checks acceptance. If the check fails, the user
 * goes to the user policy. Otherwise the result is registration or the menu, depending on the
 * confirmation check on the current event, or the event list when observeCurrentEvent yields
 * nothing.
 */
package com.allenex.eventicious.ui.splash;

import com.allenex.eventicious.config.ApplicationType;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.acceptance.AcceptanceStore;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;

import io.reactivex.Maybe;
import io.reactivex.Single;

final class StartupModel implements Splash.Model {

    private final AppConfig config;
    private final EventServiceApi.CurrentEventService eventService;
    private final AcceptanceStore userStore;
    private final AuthApi.RegistrationSkipApi authManager;
    private final EventDataStore.AdvertisementDao dataStore;

    StartupModel(AppConfig config,
                 EventServiceApi.CurrentEventService eventService,
                 AcceptanceStore userStore,
                 AuthApi.RegistrationSkipApi authManager,
                 EventDataStore.AdvertisementDao dataStore
    ) {
        this.config = config;
        this.eventService = eventService;
        this.userStore = userStore;
        this.authManager = authManager;
        this.dataStore = dataStore;
    }

    @Override
    public Single<Command> getCommands() {
        return eventService.restoreCurrentEvent()
                .onErrorComplete()
                .andThen(isUserRegistered())
                .flatMap(registered -> {
                    if (registered) {
                        // Cases: mapper true gives SHOW_REGISTRATION, mapper false gives
                        // SHOW_MENU, an empty mapper result gives SHOW_MENU, and an empty current
                        // event gives SHOW_EVENTS.
                        return eventService.observeCurrentEvent()
                                .flatMap(state -> Maybe.just(state)
                                        .to(new ProfileCardOperators.ConfirmationRequiredMapper(authManager, dataStore))
                                        .map(skip -> skip ? Command.SHOW_REGISTRATION : Command.SHOW_MENU)
                                        .defaultIfEmpty(Command.SHOW_MENU)
                                )
                                .toSingle(Command.SHOW_EVENTS);
                    } else {
                        return Single.just(Command.SHOW_USER_POLICY);
                    }
                });
    }

    private Single<Boolean> isUserRegistered() {
        final ApplicationType type = config.getGeneral().getApplicationType();

        // For branded apps, acceptance is checked only when the lookup finds a profile card for
        // the event state; with no card the result is true. Other app types use acceptance
        // directly.
        if (type == ApplicationType.BRANDED) {
            return eventService.observeEventStates()
                    .to(ProfileCardOperators.ProfileCardLookup.create())
                    .flatMap(card -> userStore.isAccepted().toMaybe())
                    .toSingle(true);
        } else {
            return userStore.isAccepted();
        }
    }
}
