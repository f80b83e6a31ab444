/*
 * Stores ProfileEntity rows, exposed as Advertisement2, keyed by event id. Most lookups go through
 * trackQuery, which compares its argument with EVENT_ID and takes one row, and saveTrack keeps one
 * row per event by deleting the event's other rows after the upsert. countTracks re-reads the
 * event's profile id whenever the TableChangeObserver reports an Advertisement2 change.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.ProfileEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.query.Result;
import io.requery.query.Expression;

import java.util.Collections;
import java.util.List;

final class TrackRepository implements EventDataStore.AdvertisementDao {

    private final ReactiveEntityStore<Object> store;
    /**
     * Change-set source used only by countTracks.
     */
    private final TableChangeObserver cache;

    TrackRepository(ReactiveEntityStore<Object> store, TableChangeObserver cache) {
        this.store = store;
        this.cache = cache;
    }

    /**
     * All profile rows, for all events, as one list per query result.
     */
    @Override
    public Observable<List<Advertisement2>> loadTracks() {
        return store.select(ProfileEntity.class, new io.requery.meta.QueryAttribute[0])
                .get()
                .observableResult()
                .map(Result::toList)
                .map(Transactions::castList);
    }

    /**
     * Emits the ID of one profile row of the event, not a row count; startWith runs the first
     * lookup before any change arrives, and switchMapSingle drops a lookup still running when a
     * newer change comes in.
     */
    @Override
    public Observable<Long> countTracks(long eventId) {
        // -1 is emitted when no id is stored for the event
        return cache.observeChangedTables()
                .startWith(Collections.singleton(Advertisement2.class))
                .filter(set -> set.contains(Advertisement2.class))
                .switchMapSingle(set -> store.select(new Expression[]{ProfileEntity.ID}).from(new Class[]{ProfileEntity.class})
                        .where(ProfileEntity.EVENT_ID.eq(eventId))
                        .limit(1)
                        .get().maybe()
                        .map(d -> {
                            final Long value = d.get(ProfileEntity.ID);
                            return value == null ? -1L : value;
                        })
                        .toSingle(-1L)
                );
    }

    /**
     * The argument is matched against EVENT_ID through trackQuery; each result is flattened into
     * its single row.
     */
    @Override
    public Observable<Advertisement2> loadTrack(long trackId) {
        return trackQuery(trackId)
                .observableResult()
                .flatMap(ReactiveResult::observable);
    }

    /**
     * One-shot lookup of the event's profile, empty when there is none.
     */
    @Override
    public Maybe<Advertisement2> findTrack(long trackId) {
        return trackQuery(trackId)
                .maybe()
                .map(Functions.identity());
    }

    /**
     * Unlike the lookups above, this one matches the profile's own ID.
     */
    @Override
    public Maybe<Advertisement2> watchTrack(long id) {
        return store.select(ProfileEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(ProfileEntity.ID.eq(id))
                .get()
                .maybe()
                .cast(Advertisement2.class);
    }

    /**
     * The upsert result carries the saved row's id, which removeOthers needs; toSingleDefault
     * passes the saved row on once that cleanup completes.
     */
    @Override
    public Completable saveTrack(Advertisement2 track) {
        return store.upsert((ProfileEntity) track)
                .flatMap(saved -> removeOthers(saved).toSingleDefault(saved))
                .ignoreElement();
    }

    /** An event keeps one stored profile: its other rows make way for the one just saved. */
    private Completable removeOthers(ProfileEntity saved) {
        return store.delete(ProfileEntity.class)
                .where(ProfileEntity.EVENT_ID.eq(saved.getEventId()).and(ProfileEntity.ID.ne(saved.getId())))
                .get()
                .single()
                .ignoreElement();
    }

    /**
     * An empty lookup means nothing to rename and the call just completes; otherwise only the NAME
     * column is written.
     */
    @Override
    public Completable renameTrack(long id, String name) {
        return trackQuery(id)
                .maybe()
                .flatMapCompletable(profile -> {
                    profile.setName(name);
                    return store.update(profile, ProfileEntity.NAME)
                            .ignoreElement();
                });
    }

    /**
     * Deletes every profile row of the event whose id is given.
     */
    @Override
    public Completable removeTrack(long id) {
        return store.delete(ProfileEntity.class)
                .where(ProfileEntity.EVENT_ID.eq(id))
                .get()
                .single()
                .ignoreElement();
    }

    /**
     * All profile rows, read once on subscription.
     */
    @Override
    public Single<List<Advertisement2>> listTracks() {
        return Single.fromCallable(() -> store.select(ProfileEntity.class, new io.requery.meta.QueryAttribute[0])
                .get()
                .toList()
        ).map(CollectionCasts::widenList);
    }

    /**
     * Shared lookup: at most one profile row whose EVENT_ID equals id.
     */
    private ReactiveResult<ProfileEntity> trackQuery(long id) {
        return store.select(ProfileEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(ProfileEntity.EVENT_ID.eq(id))
                .limit(1)
                .get();
    }
}
