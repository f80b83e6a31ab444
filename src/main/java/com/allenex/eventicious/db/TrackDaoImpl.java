package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Track;
import com.allenex.eventicious.db.entities.TrackEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.Collection;

/**
 * deviceId arguments are matched against the CONTENT_LOCALE column.
 */
final class TrackDaoImpl implements EventDataStore.TrackDao {

    private final ReactiveEntityStore<Object> dataStore;

    private final VariableLimit limit;

    private final EventDataStore.ChatRoomDao chatRoomDao;

    TrackDaoImpl(final ReactiveEntityStore<Object> dataStore,
                 final VariableLimit limit,
                 final EventDataStore.ChatRoomDao chatRoomDao) {
        this.dataStore = dataStore;
        this.limit = limit;
        this.chatRoomDao = chatRoomDao;
    }

    private s deleteTracksForEvent(final long eventId,
                                   final String deviceId) {

        return dataStore.b(TrackEntity.class)
                .a_(TrackEntity.EVENT_ID.b(eventId))
                .a(TrackEntity.CONTENT_LOCALE.b(deviceId))
                .a()
                .a();
    }

    @Override
    public io.reactivex.Completable deleteTracks(final Collection<Long> ids,
                                       final long eventId, final String deviceId) {

        // Empty ids removes every track of the event and locale rather than none. Otherwise only
        // tracks whose server id is listed are removed.
        return ids.isEmpty() ?
                deleteTracksForEvent(eventId, deviceId).b() :

                // batched so that the IN clause stays within the SQLite variable limit
                Transactions.processInBatchesLegacy(batch -> dataStore.b(TrackEntity.class)
                                .a_(TrackEntity.EVENT_ID.b(eventId))
                                .a(TrackEntity.CONTENT_LOCALE.b(deviceId))
                                .a(TrackEntity.SERVER_ID.b(batch))
                                .a()
                                .a()
                        , ids
                        , 2
                        , limit).b();
    }

    @Override
    public io.reactivex.Completable saveTracks(final Collection<Track> tracks) {
        // Inserting is delegated to EntityInsertFunction with this store.
        return Single.a((Object) CollectionCasts.cast(tracks))
                .a(EntityInsertFunction.create(dataStore))
                .b();
    }
}
