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

/**
 * Reads and writes ProfileEntity rows through the Advertisement2 type.
 */
final class TrackRepository implements EventDataStore.PinnedEventsDao {

    private final ReactiveEntityStore<Object> store;
    private final TableChangeObserver cache;

    TrackRepository(ReactiveEntityStore<Object> store, TableChangeObserver cache) {
        this.store = store;
        this.cache = cache;
    }

    @Override
    public Observable<List<Advertisement2>> loadTracks() {
        // Returns every row, with no event filter.
        return store.a(ProfileEntity.class, new io.requery.meta.QueryAttribute[0])
                .a()
                .h()
                .g(Result::a)
                .g(Transactions::castList);
    }

    @Override
    public Observable<Long> countTracks(long eventId) {
        // -1 is emitted when no id is stored for the event
        return cache.observeChangedTables()
                .g(Collections.singleton(Advertisement2.class))
                .a(set -> set.contains(Advertisement2.class))
                .k(set -> store.a(new k[]{ProfileEntity.ID}).a(new Class[]{ProfileEntity.class})
                        .a_(ProfileEntity.EVENT_ID.b(eventId))
                        .a(1)
                        .a().f()
                        .e(d -> {
                            final Long value = ReactiveResult.a(ProfileEntity.ID);
                            return value == null ? -1L : value;
                        })
                        .c(-1L)
                );
    }

    @Override
    public Observable<Advertisement2> loadTrack(long trackId) {
        // trackQuery filters on EVENT_ID, so trackId is compared with the event id.
        return trackQuery(trackId)
                .h()
                .b(ReactiveResult::g);
    }

    @Override
    public Maybe<Advertisement2> findTrack(long trackId) {
        return trackQuery(trackId)
                .f()
                .e(Functions.a());
    }

    @Override
    public Maybe<Advertisement2> watchTrack(long id) {
        // Unlike trackQuery, this filters on ID.
        return store.a(ProfileEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(ProfileEntity.ID.b(id))
                .a()
                .f()
                .a(Advertisement2.class);
    }

    @Override
    public a saveTrack(Advertisement2 track) {
        // track must be a ProfileEntity; any other implementation fails the cast.
        return store.c((ProfileEntity) track)
                .b();
    }

    @Override
    public a renameTrack(long id, String name) {
        // Sets the name on the loaded profile, then writes only the NAME attribute.
        return trackQuery(id)
                .f()
                .d(profile -> {
                    profile.setName(name);
                    return store.a(profile, ProfileEntity.NAME)
                            .b();
                });
    }

    @Override
    public a removeTrack(long id) {
        // The id is compared with EVENT_ID, not ID.
        return store.b(ProfileEntity.class)
                .a_(ProfileEntity.EVENT_ID.b(id))
                .a()
                .a()
                .b();
    }

    @Override
    public Single<List<Advertisement2>> listTracks() {
        // The query is built inside the lambda, so it runs when the lambda is invoked, not when
        // listTracks is called.
        return Single.b(() -> store.a(ProfileEntity.class, new io.requery.meta.QueryAttribute[0])
                .a()
                .a()
        ).e(CollectionCasts::widenList);
    }

    /**
     * Shared by loadTrack, findTrack and renameTrack. All of them match on EVENT_ID.
     */
    private ReactiveResult<ProfileEntity> trackQuery(long id) {
        return store.a(ProfileEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(ProfileEntity.EVENT_ID.b(id))
                .a(1)
                .a();
    }
}
