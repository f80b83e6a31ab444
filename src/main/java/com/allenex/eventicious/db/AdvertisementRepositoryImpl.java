/*
 * Reads and rewrites advertisement rows in a reactive requery store, scoped by an event id and by
 * the key of the event that connectionProvider emits. observeAdvertisements re-runs its query
 * whenever that provider emits an event. delete removes an event's rows either wholesale or
 * filtered by server ids. save first deletes the given advertisements by local id and then inserts
 * them. Id collections are split through Transactions.processInBatchesLegacy on the injected
 * VariableLimit.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.AdvertisementEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.Collection;
import java.util.List;

final class AdvertisementRepositoryImpl implements EventDataStore.AdvertisementDaoReader {
    private final ReactiveEntityStore<Object> entityStore;
    private final VariableLimit scheduler;
    private final EventDataStore.ChatRoomDao connectionProvider;

    AdvertisementRepositoryImpl(final ReactiveEntityStore<Object> entityStore,
                                final VariableLimit scheduler,
                                final EventDataStore.ChatRoomDao connectionProvider) {
        this.entityStore = entityStore;
        this.scheduler = scheduler;
        this.connectionProvider = connectionProvider;
    }

    @Override
    public Observable<List<Advertisement>> observeAdvertisements(final long eventId) {
        // switchMap drops the previous query when a new event arrives, so the emitted list always
        // matches the latest event key. Rows are sorted by priority and then title, both
        // ascending.
        return connectionProvider.observeEvent().switchMap(event ->
                entityStore.select(AdvertisementEntity.class, new io.requery.meta.QueryAttribute[0])
                        .where(AdvertisementEntity.EVENT_ID.eq(eventId))
                        .and(AdvertisementEntity.EVENT_KEY.eq(event.getKey()))
                        .orderBy(AdvertisementEntity.PRIORITY.asc(), AdvertisementEntity.TITLE.asc())
                        .get().observableResult()
                        .map(result -> CollectionCasts.widenList(result.toList())));
    }

    private Single deleteByEvent(final long eventId,
                            final String eventKey) {
        return entityStore.delete(AdvertisementEntity.class)
                .where(AdvertisementEntity.EVENT_ID.eq(eventId))
                .and(AdvertisementEntity.EVENT_KEY.eq(eventKey))
                .get().single();
    }

    @Override
    public io.reactivex.Completable delete(final Collection<Long> uniqueKeys,
                                   final long eventId,
                                   final String eventKey) {
        // An empty key collection deletes every advertisement of the event. Otherwise the keys go
        // to processInBatchesLegacy in chunks, and each chunk runs a delete of the event's rows
        // whose SERVER_ID is not in that chunk.
        return uniqueKeys.isEmpty() ? deleteByEvent(eventId, eventKey).ignoreElement() :
                Transactions.processInBatchesLegacy(chunk -> entityStore.delete(AdvertisementEntity.class)
                                .where(AdvertisementEntity.EVENT_ID.eq(eventId))
                                .and(AdvertisementEntity.EVENT_KEY.eq(eventKey))
                                .and(AdvertisementEntity.SERVER_ID.notIn(chunk))
                                .get().single(),
                        uniqueKeys, 2, scheduler).ignoreElement();
    }

    /**
     * Gathers the ids of all given advertisements into one list, then deletes the rows whose ID is
     * in each chunk through processInBatchesLegacy. The raw casts let the untyped Single and
     * Function line up with requery's generic delete result.
     */
    private Single deleteByIds(final Collection<Advertisement> advertisements) {
        return Observable.fromIterable(advertisements)
                .map(Advertisement::getId)
                .toList()
                .flatMap((Function) ((Function<List, io.reactivex.SingleSource>) ids -> Transactions.processInBatchesLegacy(
                        chunk -> ((io.requery.reactivex.ReactiveScalar<Integer>) entityStore.delete(AdvertisementEntity.class)
                                .where(AdvertisementEntity.ID.in((Collection) chunk))
                                .get())
                                .single(),
                        ids, 2, scheduler)));
    }

    @Override
    public io.reactivex.Completable save(final Collection<Advertisement> advertisements) {
        // Single.concat subscribes to the insert only after deleteByIds has succeeded, so rows
        // sharing those ids are already gone when the insert runs. toList waits for both results,
        // and ignoreElement discards them.
        return Single.just((Object) CollectionCasts.castCollection(advertisements))
                .flatMap((Function) ((Function<Collection, io.reactivex.SingleSource>) entities -> Single.concat(deleteByIds(advertisements),
                        entityStore.insert(entities))
                        .toList()))
                .ignoreElement();
    }
}
