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

/**
 * LocationEntity rows, always filtered by event id and content locale; the locale for reads comes
 * from the current event.
 */
final class NoteStore implements EventDataStore.AttendeeTrackDao {

    private final ReactiveEntityStore<Object> store;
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
        // The locale is read from each event that observeCurrentEvent yields, so the query is
        // rebuilt when that event changes. The serverId argument is compared with the eventId
        // column.
        return provider.observeCurrentEvent()
                .b(event -> {
                    final ReactiveResult<LocationEntity> query = store
                            .a(LocationEntity.class, new io.requery.meta.QueryAttribute[0])
                            .a_(LocationEntity.eventId.b(serverId))
                            .a(LocationEntity.contentLocale.b(event.contentLocale()))
                            .a();
                    return query.h().g(result -> CollectionCasts.widenList(result.a()));
                });
    }

    private s findNote(final long eventId, final String contentLocale) {
        return store.b(LocationEntity.class)
                .a_(LocationEntity.eventId.b(eventId))
                .a(LocationEntity.contentLocale.b(contentLocale))
                .a()
                .a();
    }

    @Override
    public a deleteSessions(final Collection<Long> serverIds, final long eventId, final String contentLocale) {
        // With no ids, this falls back to findNote's query over the whole event and locale instead
        // of an empty per-id filter.
        if (serverIds.isEmpty()) {
            return findNote(eventId, contentLocale).b();
        }
        // Each batch of ids handed back by processInBatches adds a serverId filter on top of the
        // event and locale filters.
        return Transactions.processInBatches(
                ids -> store.b(LocationEntity.class)
                        .a_(LocationEntity.eventId.b(eventId))
                        .a(LocationEntity.contentLocale.b(contentLocale))
                        .a(LocationEntity.serverId.b(ids))
                        .a()
                        .a(),
                serverIds, 2, cache)
                .b();
    }

    @Override
    public a deleteNotes(Collection<SessionLocation> locations) {
        // The whole collection goes to BatchDeleteFunction as a single value.
        return Single.a((Object) CollectionCasts.castCollection(locations))
                .a(BatchDeleteFunction.of(store))
                .b();
    }
}
