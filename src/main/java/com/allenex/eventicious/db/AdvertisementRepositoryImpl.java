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

    /**
     * Rebuilds the query for each event from observeEvent, matching both the event id and that
     * event's key, ordered by PRIORITY and then TITLE.
     */
    @Override
    public Observable<List<Advertisement>> observeAdvertisements(final long eventId) {
        return connectionProvider.observeEvent().b(event ->
                entityStore.a(AdvertisementEntity.class, new io.requery.meta.QueryAttribute[0])
                        .a_(AdvertisementEntity.EVENT_ID.b(eventId))
                        .a(AdvertisementEntity.EVENT_KEY.b(event.getKey()))
                        .a(AdvertisementEntity.PRIORITY.P(), AdvertisementEntity.TITLE.P())
                        .a().h()
                        .g(result -> CollectionCasts.widenList(result.a())));
    }

    private s deleteByEvent(final long eventId,
                            final String eventKey) {
        return entityStore.b(AdvertisementEntity.class)
                .a_(AdvertisementEntity.EVENT_ID.b(eventId))
                .a(AdvertisementEntity.EVENT_KEY.b(eventKey))
                .a().a();
    }

    /**
     * Keys are matched against SERVER_ID and deleted chunk by chunk, always limited to this event
     * id and key.
     */
    @Override
    public io.reactivex.Completable delete(final Collection<Long> uniqueKeys,
                                   final long eventId,
                                   final String eventKey) {
        // An empty key collection does not mean "delete nothing": it removes every advertisement
        // of the event.
        return uniqueKeys.isEmpty() ? deleteByEvent(eventId, eventKey).b() :
                Transactions.processInBatchesLegacy(chunk -> entityStore.b(AdvertisementEntity.class)
                                .a_(AdvertisementEntity.EVENT_ID.b(eventId))
                                .a(AdvertisementEntity.EVENT_KEY.b(eventKey))
                                .a(AdvertisementEntity.SERVER_ID.b(chunk))
                                .a().a(),
                        uniqueKeys, 2, scheduler).b();
    }

    /**
     * Deletes by local ID, not SERVER_ID, so an item whose ID is unset matches no row.
     */
    private s deleteByIds(final Collection<Advertisement> advertisements) {
        return Observable.a(advertisements)
                .g(Advertisement::getId)
                .o()
                .a((Function) ((Function<List, io.reactivex.SingleSource>) ids -> Transactions.processInBatchesLegacy(
                        chunk -> entityStore.b(AdvertisementEntity.class)
                                .a_(AdvertisementEntity.ID.a(chunk))
                                .a()
                                .a(),
                        ids, 2, scheduler)));
    }

    /**
     * Rows with the same IDs are deleted alongside storing the entities, so a save overwrites
     * existing rows by ID.
     */
    @Override
    public io.reactivex.Completable save(final Collection<Advertisement> advertisements) {
        return Single.a((Object) CollectionCasts.castCollection(advertisements))
                .a((Function) ((Function<Collection, io.reactivex.SingleSource>) entities -> Single.a(deleteByIds(advertisements),
                        entityStore.a(entities))
                        .c()))
                .b();
    }
}
