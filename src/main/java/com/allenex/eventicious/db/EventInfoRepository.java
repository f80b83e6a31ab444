/*
 * Persists event info entries and reconciles their keys between incoming lists and stored rows.
 * save and refresh both read stored rows, run mergeNames to copy keys onto entries that lack one,
 * then write. save replaces the whole table in a Transactions.runAll batch on the shared
 * scheduler, while refresh upserts only the stored rows it matched. Lookups filter on either the
 * KEY or the UUID column, and collectKeys and mergeNames match UUID against getId().
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.db.entities.EventInfoEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.internal.functions.Functions;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.reactivex.ReactiveScalar;
import io.requery.meta.QueryAttribute;
import io.requery.query.Condition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class EventInfoRepository implements EventDataStore.EventInfoDao {

    private final ReactiveEntityStore<Object> store;
    private final Scheduler scheduler;

    EventInfoRepository(final ReactiveEntityStore<Object> store,
                        final Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    @Override
    public io.reactivex.Completable save(final List<EventInfo> events) {
        // Only UUID and KEY are fetched, and only from rows that already have a key. Here the
        // stored rows supply the keys and the incoming entries receive them. Example: stored
        // a→"k1" with incoming a and b both keyless gives a the key "k1", while b stays null.
        return Single
                .fromCallable(() -> ((ReactiveResult) store
                        .select(
                                EventInfoEntity.class,
                                new HashSet(
                                        Arrays.asList(new QueryAttribute[]{
                                                EventInfoEntity.UUID,
                                                EventInfoEntity.KEY
                                        })
                                )
                        )
                        .where(EventInfoEntity.KEY.notNull())
                        .get())
                        .toList()
                )
                .map(existingEvent -> mergeNames(existingEvent, CollectionCasts.castList(events)))
                .flatMapCompletable(eventInfoEntities -> {
                    // The delete runs before the insert, so on success the table holds just the
                    // incoming entries; stored rows whose key was null are removed as well.
                    final List<io.reactivex.Completable> batch = new ArrayList<>(2);

                    batch.add(((ReactiveScalar) store
                            .delete(EventInfoEntity.class)
                            .get())
                            .single()
                            .ignoreElement()
                    );

                    batch.add(store.insert(eventInfoEntities).ignoreElement());

                    return Transactions.runAll(store, scheduler, batch);
                });
    }

    @Override
    public Single<List<EventInfo>> refresh(final List<EventInfo> events) {
        // Only stored rows whose UUID equals an incoming id are loaded, so incoming entries with
        // no stored row are neither inserted nor returned. Incoming keys then fill stored rows
        // whose key is null. Example: stored a with a null key and incoming a with key "k2"
        // upserts a with "k2"; a stored row that already has a key keeps it.
        return Single
                .fromCallable(() -> ((ReactiveResult<EventInfoEntity>) store
                        .select(EventInfoEntity.class, new QueryAttribute[0])
                        .where(EventInfoEntity.UUID.in(collectKeys(events)))
                        .get())
                        .toList())

                .map(existingEvents -> mergeNames(events, existingEvents))
                .flatMap((io.reactivex.functions.Function<List<EventInfoEntity>, Single<Iterable<EventInfo>>>) BatchInsertFunction.create(store))
                .map(EventInfoRepository::toList);
    }

    /**
     * Copies the upsert's Iterable into a List so refresh can return one.
     */
    private static List<EventInfo> toList(final Iterable<? extends EventInfo> events) {
        final List<EventInfo> list = new LinkedList<>();
        for (final EventInfo event : events) {
            list.add(event);
        }

        return list;
    }

    @Override
    public Single<List<EventInfo>> loadAll() {
        return Single
                .fromCallable(() -> CollectionCasts.widenList(((ReactiveResult) store
                        .select(EventInfoEntity.class, new QueryAttribute[0])
                        .where(EventInfoEntity.KEY.notNull())
                        .get())
                        .toList()));
    }

    @Override
    public io.reactivex.Maybe<EventInfo> findById(final long id) {
        // Compares the KEY column with the decimal text of id, e.g. 42 matches KEY "42".
        return ((ReactiveResult) store
                .select(EventInfoEntity.class, new QueryAttribute[0])
                .where(EventInfoEntity.KEY.eq(Long.toString(id)))
                .get())
                .maybe()
                .map(Functions.identity());
    }

    @Override
    public Single<List<EventInfo>> loadByKeys(final Set<String> keys) {
        // Matches the given strings against the UUID column, not KEY.
        return Single
                .fromCallable(() -> CollectionCasts.widenList(((ReactiveResult) store
                        .select(EventInfoEntity.class, new QueryAttribute[0])
                        .where(EventInfoEntity.UUID.in(keys))
                        .get())
                        .toList()));
    }

    @Override
    public Single<List<EventInfo>> searchByTitle(final long id, final String key, final String query) {
        // The format wraps query in wildcards to make a contains-pattern, e.g. "java" becomes
        // "%java%"; only rows with a non-null key qualify.
        return Single
                .fromCallable(() -> CollectionCasts.widenList(((ReactiveResult) store
                        .select(EventInfoEntity.class, new QueryAttribute[0])
                        .where(EventInfoEntity.KEY
                                .notNull()
                                .and((Condition) ((QueryAttribute) EventInfoEntity.TITLE).like(String.format("%%%s%%", query)))
                        )
                        .get())
                        .toList()));
    }

    /**
     * Builds an id-to-key map from the first list, where a later duplicate id overwrites an
     * earlier one. It then sets that key on each entry of the second list whose key is null. The
     * second list is changed in place and returned.
     */
    private static List<EventInfoEntity> mergeNames(final List<? extends EventInfo> events,
                                                    final List<EventInfoEntity> existingEvents) {

        final Map<String, String> namesByEventId = new HashMap<>();
        for (final EventInfo event : events) {
            namesByEventId.put(event.getId(), event.getKey());
        }

        for (final EventInfoEntity existingEvent : existingEvents) {
            if (existingEvent.getKey() == null && namesByEventId.containsKey(existingEvent.getId())) {
                existingEvent.setKey(namesByEventId.get(existingEvent.getId()));
            }
        }

        return existingEvents;
    }

    /**
     * Duplicate ids collapse into one set entry.
     */
    private static Set<String> collectKeys(final Iterable<? extends EventInfo> events) {
        final Set<String> keys = new HashSet<>();

        for (EventInfo event : events) {
            keys.add(event.getId());
        }

        return keys;
    }
}
