/*
 * Supplies the quickstart screen's data by combining the current event state with a stored record
 * looked up by the constructor's eventId. getQuickstartInfo loads the card shown before sign-in,
 * getAccount performs the quick login, and isSignedIn reports whether the profile card is open.
 * The presenter calls getAccount and then isSignedIn when an action is tapped.
 */
package com.allenex.eventicious.ui.quickstart;

import android.util.Pair;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.api.user.QuickstartInfo;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi.AuthService;
import com.allenex.eventicious.services.auth.AuthApi.RegistrationSkipApi;
import com.allenex.eventicious.services.auth.AuthApi.UserStore;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardFactory;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationDataSource;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.MaybeSource;

/*package*/ final class QuickstartInteractor extends BaseRegistrationDataSource implements Quickstart.Interactor {

    private final EventDataStore.AdvertisementDao eventsDao;
    private final EventServiceApi.CurrentEventService currentEvent;
    private final AuthService quickAuth;
    private final ApiContract.UserService quickstartApi;
    private final UserStore accountMapper;
    /**
     * Key for eventsDao.findTrack in both queries; the event id taken from the current state is
     * sent to the services separately.
     */
    private final long eventId;

    /*package*/ QuickstartInteractor(
        final EventDataStore.AdvertisementDao eventsDao,
        final RegistrationSkipApi authService,
        final EventServiceApi.CurrentEventService currentEvent,
        final AuthService quickAuth,
        final ApiContract.UserService quickstartApi,
        final UserStore accountMapper,
        final AnalyticsTracker analyticsTracker,
        AppConfig config,
        final long eventId
    ) {
        super(currentEvent, config, authService, analyticsTracker);

        this.eventsDao = eventsDao;
        this.currentEvent = currentEvent;
        this.quickAuth = quickAuth;
        this.quickstartApi = quickstartApi;
        this.accountMapper = accountMapper;
        this.eventId = eventId;
    }

    @Override
    public Single<QuickstartInfo> getQuickstartInfo() {
        // The pair carries the state's event id and the record found by findTrack(eventId). The
        // API then gets the state's id, the record's attendee id, and the user stored for the
        // record's own event id. An empty result at either step (no event state or no record)
        // reaches switchIfEmpty and fails the Single.
        return currentEvent
            .getEventState()
            .map(EventServiceApi.EventState::getEventId)
            .flatMap((Function) ((Function<Long, MaybeSource>) eventDbId ->
                eventsDao.findTrack(eventId).map(acc -> Pair.create(eventDbId, acc))))
                .switchIfEmpty(Single.error(new Exception("Current event was not found")))
            .flatMap((Function<Pair, SingleSource<? extends QuickstartInfo>>) idAccountPair ->
                quickstartApi.loadQuickstartInfo(
                    ((Long) idAccountPair.first).longValue(), ((Advertisement2) idAccountPair.second).getAttendeeId(),
                    accountMapper.map(accountMapper.getCurrentUser(((Advertisement2) idAccountPair.second).getEventId()))
                )
            );
    }

    @Override
    public Single<Advertisement2> getAccount() {
        // Both lookups use toSingle here, so a missing event state or record fails with the
        // NoSuchElementException that Maybe.toSingle raises rather than a custom message. On
        // success, the state's event id and the record go to quickLogin2.
        return
            currentEvent
                .getEventState()
                .toSingle()
                .map(EventServiceApi.EventState::getEventId)
                .flatMap((Function) ((Function<Long, SingleSource>) eventDbId ->
                    eventsDao.findTrack(eventId).toSingle().map(acc -> Pair.create(eventDbId, acc))))
                .flatMap(
                    (Function<Pair, SingleSource<? extends Advertisement2>>) idAccountPair ->
                        quickAuth.quickLogin2(
                            ((Long) idAccountPair.first).longValue(), (Advertisement2) idAccountPair.second
                        )
                );
    }

    @Override
    public Single<Boolean> isSignedIn() {
        // Pairs the event state with a profile card and reports the card's isOpen. If no pair is
        // produced, toSingle(false) yields false, so a missing event counts as not signed in.
        return currentEvent
            .getEventState()
            .to(ProfileCardOperators.ProfileCardPairer.create())
            .map(info -> ((ProfileCardFactory) info.second).isOpen())
            .toSingle(false);
    }

}
