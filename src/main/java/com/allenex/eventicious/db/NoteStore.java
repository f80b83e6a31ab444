/*
 * Keeps the location rows of an event per content locale: loadNotes observes them in the current
 * event's locale, deleteSessions removes the rows of an event and locale whose server ids are not
 * in a given set, and deleteNotes upserts a collection of them.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.LocationEntity;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;

import java.util.Collection;
import java.util.List;

final class NoteStore implements EventDataStore.AttendeeTrackDao {

    private final ReactiveEntityStore<Object> store;
    /**
     * Passed to Transactions.processInBatchesLegacy when deleteSessions splits its ids.
     */
    private final VariableLimit cache;
    private final EventDataStore.ChatRoomDao provider;

    NoteStore(
            ReactiveEntityStore<Object> store,
            VariableLimit cache,
            EventDataStore.ChatRoomDao provider
    ) {
        this.store = store;
        this.cache = cache;
        this.provider = provider;
    }

    @Override
    public Observable<List<SessionLocation>> loadNotes(long serverId) {
        // The locale is read from each event that observeEvent yields, so the query is
        // rebuilt when that event changes. The serverId argument is compared with the eventId
        // column.
        return provider.observeEvent()
                .switchMap(event -> {
                    final ReactiveResult<LocationEntity> query = store
                            .select(LocationEntity.class, new io.requery.meta.QueryAttribute[0])
                            .where(LocationEntity.EVENT_ID.eq(serverId))
                            .and(LocationEntity.CONTENT_LOCALE.eq(event.getContentLocale()))
                            .get();
                    return query.observableResult().map(result -> CollectionCasts.widenList(result.toList()));
                });
    }

    /**
     * Deletes every location row of the event in the locale and emits the store's delete result;
     * deleteSessions uses it when no server id is to be kept.
     */
    private Single findNote(final long eventId, final String contentLocale) {
        return store.delete(LocationEntity.class)
                .where(LocationEntity.EVENT_ID.eq(eventId))
                .and(LocationEntity.CONTENT_LOCALE.eq(contentLocale))
                .get()
                .single();
    }

    @Override
    public Completable deleteSessions(final Collection<Long> serverIds, final long eventId, final String contentLocale) {
        // An empty id set means nothing to keep, so all rows of the event and locale go.
        if (serverIds.isEmpty()) {
            return findNote(eventId, contentLocale).ignoreElement();
        }
        // Each batch of ids the helper passes in builds a delete of the rows whose SERVER_ID lies
        // outside that batch.
        return Transactions.processInBatchesLegacy(
                ids -> store.delete(LocationEntity.class)
                        .where(LocationEntity.EVENT_ID.eq(eventId))
                        .and(LocationEntity.CONTENT_LOCALE.eq(contentLocale))
                        .and(LocationEntity.SERVER_ID.notIn(ids))
                        .get()
                        .single(),
                serverIds, 2, cache)
                .ignoreElement();
    }

    /**
     * Upserts all given locations through BatchDeleteFunction and ignores the result.
     */
    @Override
    public Completable deleteNotes(Collection<SessionLocation> locations) {
        return Single.just((Object) CollectionCasts.castCollection(locations))
                .flatMap(BatchDeleteFunction.of(store))
                .ignoreElement();
    }
}
