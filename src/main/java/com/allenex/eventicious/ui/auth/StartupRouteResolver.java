/*
 * Decides the first screen after startup and hands the choice to a StartupNavigator: quickstart
 * for a resolved event id, registration info when the id is -1. The id is found in three stages: a
 * check of the current event, a scan of visit ids for one that has a track, and a fallback to the
 * first listed track.
 */
package com.allenex.eventicious.ui.auth;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.Objects;

import io.reactivex.MaybeSource;

public final class StartupRouteResolver
        implements AuthContract.StartupSource {

    private final StartupNavigator navigator;

    private final EventServiceApi.CurrentEventService sessionRepository;

    private final EventDataStore.AdvertisementDao settingsQueries;

    private final EventDataStore.EventTrackDao scheduleQueries;

    public StartupRouteResolver(
            final EventServiceApi.CurrentEventService sessionRepository,
            final EventDataStore.AdvertisementDao settingsQueries,
            final EventDataStore.EventTrackDao scheduleQueries,
            final StartupNavigator navigator) {
        this.sessionRepository = sessionRepository;
        this.settingsQueries = settingsQueries;
        this.scheduleQueries = scheduleQueries;
        this.navigator = navigator;
    }

    @Override
    public Completable getStartupAction() {
        // -1 is the marker for no usable event.
        return resolveEventId().flatMapCompletable(eventId -> {
            if (eventId != -1) {
                return navigator.goToQuickstart(eventId);
            } else {
                return navigator.goToRegInfo();
            }
        });
    }

    private Single<Long> resolveEventId() {
        // The visit-id scan runs only when the current event has no matching record and the visit
        // list is not empty. Ids are then looked up one by one; a missing track becomes -1 and is
        // filtered out, and firstElement keeps the first id that has a track.
        final Maybe<Long> eventIdMaybe = hasSessionFlow()
                .filter(hasSession -> !hasSession)
                .flatMap((Function<Boolean, MaybeSource<List<Long>>>) ignored -> scheduleQueries.listVisitIds()
                        .filter((Predicate<List<Long>>) eventsWithTracks -> !eventsWithTracks.isEmpty())
                )
                .toObservable()
                .flatMapIterable(Functions.identity())
                .switchMapSingle(eventId -> settingsQueries.findTrack(eventId)
                        .map(Advertisement2::getId)
                        .toSingle((long) -1)
                )
                .filter((Predicate<Long>) eventId -> !Objects.equals(eventId, (long) -1))
                .firstElement();

        // The found id is looked up again through watchTrack; if that or the scan is empty, the
        // event id of the first entry from listTracks is used, and with no tracks at all the
        // result is -1. Example: when the current event has a record, the scan is skipped and the
        // first listed track decides.
        return eventIdMaybe
                .flatMap(OffsetLookupFunction.of(settingsQueries))
                .switchIfEmpty(
                        settingsQueries.listTracks()
                                .filter((Predicate<List<Advertisement2>>) offsets -> !offsets.isEmpty())
                                .map(offsets -> offsets.get(0))
                )
                .map(Advertisement2::getEventId)
                .toSingle((long) -1);
    }

    private Single<Boolean> hasSessionFlow() {
        // Emits true when the current event's id finds a record through findByEventId, and false
        // when there is no current event or no record.
        return sessionRepository.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .flatMap(RoleLookupFunction.of(settingsQueries))
                .map(eventId -> true)
                .toSingle(false);
    }
}
