/*
 * Keeps the device's favorites for the open event in step with the server. setSessionFavorite and
 * setAttendeeFavorite only write to the local DAO. While the app is in the foreground and an event
 * is open, a timer reads the active and deleted favorites at once and then every minute. It sends
 * them as one request and records every reply in a single database batch. Leaving the foreground
 * clears that subscription. Sync errors are swallowed, so rows that did not sync are sent again on
 * the next tick.
 */
package com.allenex.eventicious.services.events;

import android.content.Context;
import android.util.Pair;

import com.allenex.eventicious.api.events.content.operations.OperationRequestDelete;
import com.allenex.eventicious.api.events.content.operations.OperationResponseCreate;
import com.allenex.eventicious.api.events.content.operations.OperationResponseDelete;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoriteRequestCreate;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoritesRequest;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Favorite;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.state.AppState;
import com.allenex.eventicious.utils.EventUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class FavoriteSyncer implements EventServiceApi.FavoriteActions {
    /**
     * A dedicated single-thread executor, so the local writes and the start of each sync run one
     * at a time in the order they are submitted.
     */
    private final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private final DatabaseApi database;
    private final EventServiceApi.CurrentEventService eventService;
    private final EventDataStore.FavoriteDao favoritesSource;
    private final ApiContract.FavoritesService api;
    /**
     * The device id scopes the DAO queries and is sent with each create request.
     */
    private final String deviceId;

    FavoriteSyncer(Context context,
                   DatabaseApi database,
                   EventServiceApi.CurrentEventService eventService,
                   EventDataStore.FavoriteDao favoritesSource,
                   ApiContract.FavoritesService api,
                   AppContracts.AppStateProvider appState) {
        this.database = database;
        this.eventService = eventService;
        this.favoritesSource = favoritesSource;
        this.api = api;
        this.deviceId = EventUtils.getDeviceId(context);

        // Every FOREGROUND state starts a sync subscription, and every other state clears all of
        // them.
        appState.getState().subscribe((Consumer<AppState>) state -> {
            if (state == AppState.FOREGROUND) {
                startSync();
            } else {
                stopSync();
            }
        });
    }

    // While an event is open, favorites are synced right away and then once a minute.
    private void startSync() {
        subscriptions.add(
                eventService.observeEventStates()
                        .map(EventServiceApi.EventState::getEventId)
                        .distinctUntilChanged()
                        .switchMap(currentEventId -> {
                            if (currentEventId == -1L) {
                                Logger.log("Favorites", "Favorites update is turned off: no current event");
                                // never keeps the stream alive without syncing until another event
                                // is opened.
                                return Observable.never();
                            } else {
                                Logger.log("Favorites", "Favorites update is turned on");
                                // The initial delay of 0 syncs at once, then once a minute. Each
                                // tick is replaced by the event id it should sync.
                                return Observable.interval(0L, 1L, TimeUnit.MINUTES)
                                        .doOnNext((Consumer<Long>) aLong -> Logger.log("Favorites", "Sync favorites [%s]", aLong))
                                        .map(aLong -> currentEventId);
                            }
                        })
                        .flatMapCompletable(this::syncFavorites)
                        .subscribeOn(scheduler)
                        .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    private void stopSync() {
        // clear leaves the container reusable, so the next FOREGROUND can add a new subscription.
        subscriptions.clear();
    }

    @Override
    public Completable setSessionFavorite(long eventId, long sessionId, boolean makeFavorite) {
        return setFavorite(eventId, sessionId, Favorite.EntityType.SESSION, makeFavorite);
    }

    @Override
    public Completable setAttendeeFavorite(long eventId, long attendeeId, boolean makeFavorite) {
        return setFavorite(eventId, attendeeId, Favorite.EntityType.ATTENDEE, makeFavorite);
    }

    private Completable setFavorite(long eventId, long itemId, Favorite.EntityType entityType, boolean makeFavorite) {
        // Only the local row changes here; the server hears about it on the next sync tick.
        return favoritesSource.setFavorite(eventId, itemId, entityType, deviceId, makeFavorite)
                .subscribeOn(scheduler);
    }

    private Completable syncFavorites(long eventId) {
        // The first value of the pair holds the favorites to create and the second holds those to
        // delete.
        return Single.zip(
                favoritesSource.listActiveFavorites(eventId, deviceId),
                favoritesSource.listDeletedFavorites(eventId, deviceId),
                Pair::new)
                .map(pair -> {
                    FavoriteBatch batch = new FavoriteBatch();

                    List<Favorite> creates = pair.first;
                    List<FavoriteRequestCreate> createRequests = new ArrayList<>(creates.size());
                    for (Favorite favorite : creates) {
                        FavoriteRequestCreate.Type type = toRequestType(favorite.getEntityType());
                        // A favorite whose entity type has no request type is left out and stays
                        // unsynced.
                        if (type != null) {
                            FavoriteRequestCreate request = new FavoriteRequestCreate(
                                    favorite.getEventId(),
                                    favorite.getEntityId(),
                                    type,
                                    deviceId);
                            createRequests.add(request);
                            // Keyed by the request, so the reply at the same index can be traced
                            // back to its local row.
                            batch.creates.put(request, favorite);
                        }
                    }

                    List<Favorite> deletes = pair.second;
                    List<OperationRequestDelete> deleteRequests = new ArrayList<>(deletes.size());
                    for (Favorite favorite : deletes) {
                        // Deletes are sent by the favorite's server id.
                        OperationRequestDelete request = new OperationRequestDelete(favorite.getServerId());
                        deleteRequests.add(request);
                        batch.deletes.put(request, favorite);
                    }
                    batch.request = new FavoritesRequest(createRequests, deleteRequests);

                    return batch;
                })
                .filter((Predicate<FavoriteBatch>) batch -> !(batch.creates.isEmpty() && batch.deletes.isEmpty()))
                .flatMapCompletable(batch -> api.loadFavorites(batch.request)
                        .flatMapCompletable(response -> {
                            List<Completable> batchCommands = new ArrayList<>();

                            // Responses come back in the same order as the requests.
                            List<FavoriteRequestCreate> createRequests = batch.request.getCreates();
                            List<OperationResponseCreate> createResponses = response.getCreates();
                            // Replies are matched by index. Example: three creates answered with
                            // ids 10, null and 12 mark the first and third as synced. The second
                            // stays pending and is sent again on the next tick.
                            for (int i = 0, size = createResponses.size(); i < size; i++) {
                                FavoriteRequestCreate request = createRequests.get(i);
                                OperationResponseCreate createResponse = createResponses.get(i);
                                // A null id leaves the favorite unchanged.
                                if (createResponse.getId() != null) {
                                    batchCommands.add(favoritesSource.markSynced(
                                            batch.creates.get(request),
                                            createResponse.getId()));
                                }
                            }

                            List<OperationRequestDelete> deleteRequests = batch.request.getDeletes();
                            List<OperationResponseDelete> deleteResponses = response.getDeletes();
                            for (int i = 0, size = deleteResponses.size(); i < size; i++) {
                                OperationRequestDelete request = deleteRequests.get(i);
                                OperationResponseDelete deleteResponse = deleteResponses.get(i);
                                if (deleteResponse.getId() != null) {
                                    // Removes the local row, using the id from the server's reply.
                                    batchCommands.add(favoritesSource.deleteFavorite(
                                            batch.deletes.get(request),
                                            deleteResponse.getId()));
                                }
                            }

                            // All markSynced and deleteFavorite commands go into one runBatch call.
                            return database.runBatch(batchCommands);
                        }))
                .onErrorComplete((Predicate<Throwable>) e -> true);
    }

    /**
     * Maps the two known entity types; any other type gives null.
     */
    private static FavoriteRequestCreate.Type toRequestType(Favorite.EntityType entityType) {
        FavoriteRequestCreate.Type requestType = null;
        switch (entityType) {
            case SESSION:
                requestType = FavoriteRequestCreate.Type.SESSION;
                break;
            case ATTENDEE:
                requestType = FavoriteRequestCreate.Type.ATTENDEE;
                break;
        }
        return requestType;
    }

    /**
     * Holds one outgoing request together with the maps that lead each create and delete request
     * back to its local favorite.
     */
    private static class FavoriteBatch {
        FavoritesRequest request;
        Map<FavoriteRequestCreate, Favorite> creates = new HashMap<>();
        Map<OperationRequestDelete, Favorite> deletes = new HashMap<>();
    }
}
