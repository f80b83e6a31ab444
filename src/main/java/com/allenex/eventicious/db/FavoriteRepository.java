/*
 * Stores per-device favorites as FavoriteEntity rows and tracks their sync state with two fields:
 * a server id, set by markSynced, and a deleted flag for soft deletion. setFavorite looks at the
 * existing row and then inserts, updates, deletes it outright, or does nothing.
 * listActiveFavorites returns unsynced additions and listDeletedFavorites returns synced rows
 * flagged deleted. markSynced stores a server id and deleteFavorite removes a row outright.
 * observeFavorite re-queries whenever TableChangeObserver reports a change that includes Favorite.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Favorite;
import com.allenex.eventicious.db.entities.FavoriteEntity;
import com.allenex.eventicious.logging.Logger;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.query.WhereAndOr;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class FavoriteRepository implements EventDataStore.FavoriteDao {

    /**
     * Used only to tag the log lines of one setFavorite call. It starts at 1 for each repository
     * instance and never affects stored data.
     */
    private AtomicLong nextId = new AtomicLong(1);

    private final ReactiveEntityStore<Object> store;
    private final TableChangeObserver tables;
    private final Scheduler scheduler;

    FavoriteRepository(final ReactiveEntityStore<Object> store,
                       final TableChangeObserver tables,
                       final Scheduler scheduler) {
        this.store = store;
        this.tables = tables;
        this.scheduler = scheduler;
    }

    @Override
    public Observable<Boolean> observeFavorite(final long eventId,
                                      final long entityId,
                                      final Favorite.EntityType type,
                                      final String deviceId) {
        // The stub emission makes the query run once at subscription, before any table change
        // arrives.
        final Observable<Integer> stub = Observable.just(0);

        // Only change sets that contain Favorite.class trigger a re-query.
        final Observable<Set<Class>> observer = tables
                .observeChangedTables()
                .filter(set -> set.contains(Favorite.class));

        // switchMapSingle drops a pending query when a newer change arrives, so the latest state
        // wins. A matching non-deleted row maps to true, and an empty result becomes false through
        // toSingle.
        return Observable
                .merge(stub, observer)
                .switchMapSingle(o -> ((ReactiveResult) ((WhereAndOr) ((WhereAndOr) ((WhereAndOr) ((WhereAndOr) store
                        .select(FavoriteEntity.class, new io.requery.meta.QueryAttribute[0])
                        .where(FavoriteEntity.EVENT_ID.eq(eventId))
                        .and(FavoriteEntity.DELETED.eq(false)))
                        .and(FavoriteEntity.DEVICE_ID.eq(deviceId)))
                        .and(FavoriteEntity.ENTITY_ID.eq(entityId)))
                        .and(FavoriteEntity.ENTITY_TYPE.eq(type)))
                        .get())
                        .maybe()
                        .map(o1 -> true)
                        .toSingle(false)
                );
    }

    @SuppressWarnings({"ConstantConditions"})
    @Override
    public io.reactivex.Completable setFavorite(final long eventId,
                                        final long entityId,
                                        final Favorite.EntityType entityType,
                                        final String deviceId,
                                        final boolean favorite) {
        // The lookup and the write form one completable, passed to Transactions.runAll as a
        // one-element batch with the shared scheduler. The lookup ignores the deleted flag, so
        // soft-deleted rows are found and can be revived; only the first match is used below.
        return Transactions.runAll(
                store,
                scheduler,
                Collections.singletonList(Single
                        .fromCallable(() -> ((ReactiveResult<FavoriteEntity>) ((WhereAndOr) ((WhereAndOr) ((WhereAndOr) store
                                .select(FavoriteEntity.class, new io.requery.meta.QueryAttribute[0])
                                .where(FavoriteEntity.EVENT_ID.eq(eventId))
                                .and(FavoriteEntity.DEVICE_ID.eq(deviceId)))
                                .and(FavoriteEntity.ENTITY_ID.eq(entityId)))
                                .and(FavoriteEntity.ENTITY_TYPE.eq(entityType)))
                                .get())
                                .toList())

                        .flatMapCompletable(favorites -> {
                            final long id = nextId.getAndIncrement();

                            Logger.log("Favorite", "---> %s", id);
                            Logger.log("Favorite", "---> %s Set favorite [event=%s, entity=%s, type=%s, device=%s]: %s", id, eventId, entityId, entityType, deviceId, favorite);
                            Logger.log("Favorite", "---> %s", id);

                            final io.reactivex.Completable operation;

                            // Adding: with no row, a new one is inserted; a soft-deleted row is
                            // revived by clearing its flag; an active row is left as it is.
                            if (favorite) {
                                if (favorites.isEmpty()) {
                                    Logger.log("Favorite", "<--- %s No previous entries. Inserting new entry.", id);
                                    FavoriteEntity favoriteEntity = new FavoriteEntity();
                                    favoriteEntity.setEventId(eventId);
                                    favoriteEntity.setEntityId(entityId);
                                    favoriteEntity.setEntityType(entityType);
                                    favoriteEntity.setDeviceId(deviceId);

                                    operation = store.insert(favoriteEntity).ignoreElement();
                                } else {
                                    final FavoriteEntity previous = favorites.get(0);

                                    if (previous.isDeleted()) {
                                        Logger.log("Favorite", "<--- %s Previous entry exists and deleted. Marking entry as non deleted.", id);
                                        Logger.log("Favorite", "<--- %s", id);
                                        previous.setDeleted(false);

                                        operation = store.update(previous).ignoreElement();
                                    } else {
                                        Logger.log("Favorite", "<--- %s Previous entry exists and not deleted. Do nothing.", id);
                                        Logger.log("Favorite", "<--- %s", id);
                                        operation = io.reactivex.Completable.complete();
                                    }
                                }
                            } else {
                                // Removing: with no row, nothing happens. A row with a server id
                                // is kept and flagged deleted, or left alone if already flagged,
                                // so it shows up in listDeletedFavorites. A row without a server
                                // id was never synced and is deleted outright, whether flagged or
                                // not. Example: a row with server id "s1" and deleted=false
                                // becomes deleted=true.
                                if (favorites.isEmpty()) {
                                    Logger.log("Favorite", "<--- %s No previous entries. Do nothing.", id);
                                    Logger.log("Favorite", "<--- %s", id);
                                    operation = io.reactivex.Completable.complete();
                                } else {
                                    final FavoriteEntity previous = favorites.get(0);

                                    if (previous.isDeleted()) {
                                        if (previous.getServerId() != null) {
                                            Logger.log("Favorite", "<--- %s Previous entry exists and deleted. Entity is synced. Do nothing.", id);
                                            Logger.log("Favorite", "<--- %s", id);
                                            operation = io.reactivex.Completable.complete();
                                        } else {
                                            Logger.log("Favorite", "<--- %s Previous entry exists and deleted. Entity is not synced. Delete local entity.", id);
                                            Logger.log("Favorite", "<--- %s", id);
                                            // store.delete already returns a Completable, so
                                            // unlike update it needs no ignoreElement.
                                            operation = store.delete(previous);
                                        }
                                    } else {
                                        if (previous.getServerId() != null) {
                                            Logger.log("Favorite", "<--- %s Previous entry exists and not deleted. Entity is synced. Marking entry as deleted.", id);
                                            Logger.log("Favorite", "<--- %s", id);
                                            previous.setDeleted(true);
                                            operation = store.update(previous).ignoreElement();
                                        } else {
                                            Logger.log("Favorite", "<--- %s Previous entry exists and not deleted. Entity is not synced. Delete local entity.", id);
                                            Logger.log("Favorite", "<--- %s", id);
                                            operation = store.delete(previous);
                                        }
                                    }
                                }
                            }

                            return operation;
                        }))
        );
    }

    @Override
    public Single<List<Favorite>> listActiveFavorites(final long eventId, final String deviceId) {
        // Active means not yet synced (no server id) and not deleted, so synced favorites are
        // excluded.
        return Single
                .fromCallable(() -> ((ReactiveResult<FavoriteEntity>) ((WhereAndOr) ((WhereAndOr) ((WhereAndOr) store
                        .select(FavoriteEntity.class, new io.requery.meta.QueryAttribute[0])
                        .where(FavoriteEntity.EVENT_ID.eq(eventId))
                        .and(FavoriteEntity.DEVICE_ID.eq(deviceId)))
                        .and(FavoriteEntity.SERVER_ID.isNull()))
                        .and(FavoriteEntity.DELETED.eq(false)))
                        .get())
                        .toList()
                )
                .map((Function<List, List<Favorite>>) Transactions::castList);
    }

    @Override
    public Single<List<Favorite>> listDeletedFavorites(final long eventId, final String deviceId) {
        // Returns synced rows flagged deleted. Unsynced removals never reach this list because
        // setFavorite deletes them outright.
        return Single
                .fromCallable(() -> ((ReactiveResult<FavoriteEntity>) ((WhereAndOr) ((WhereAndOr) ((WhereAndOr) store
                        .select(FavoriteEntity.class, new io.requery.meta.QueryAttribute[0])
                        .where(FavoriteEntity.EVENT_ID.eq(eventId))
                        .and(FavoriteEntity.DEVICE_ID.eq(deviceId)))
                        .and(FavoriteEntity.SERVER_ID.notNull()))
                        .and(FavoriteEntity.DELETED.eq(true)))
                        .get())
                        .toList()
                )
                .map((Function<List, List<Favorite>>) Transactions::castList);
    }

    @SuppressWarnings({"SuspiciousMethodCalls", "unchecked"})
    @Override
    public io.reactivex.Completable markSynced(final Favorite favorite, final String serverId) {
        // Sets the server id on the entity and writes it with update through UpsertFunction2,
        // after which the row no longer appears in listActiveFavorites. A favorite that is not a
        // FavoriteEntity makes cast emit an error.
        return Single
                .just(favorite)
                .cast(FavoriteEntity.class)
                .doOnSuccess(entity -> entity.setServerId(serverId))
                .flatMap(UpsertFunction2.create(store))
                .ignoreElement();
    }

    @Override
    public io.reactivex.Completable deleteFavorite(final Favorite favorite, final String deviceId) {
        // Removes the row outright rather than setting its deleted flag.
        return Single
                .just(favorite)
                .cast(FavoriteEntity.class)
                .flatMapCompletable(DeleteFunction2.create(store));
    }
}
