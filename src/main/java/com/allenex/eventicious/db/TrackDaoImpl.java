/*
 * Deletes and saves tracks through a requery ReactiveEntityStore. Deletes either remove all of an
 * event's tracks for a device when no ids are given, or go through
 * Transactions.processInBatchesLegacy with batches sized by VariableLimit. Saves hand the whole
 * collection to BatchInserter.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Track;
import com.allenex.eventicious.db.entities.TrackEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.Collection;

final class TrackDaoImpl implements EventDataStore.TrackDao {

    private final ReactiveEntityStore<Object> dataStore;

    /**
     * Passed to Transactions.processInBatchesLegacy to size the delete batches.
     */
    private final VariableLimit limit;

    private final EventDataStore.ChatRoomDao chatRoomDao;

    TrackDaoImpl(final ReactiveEntityStore<Object> dataStore,
                 final VariableLimit limit,
                 final EventDataStore.ChatRoomDao chatRoomDao) {
        this.dataStore = dataStore;
        this.limit = limit;
        this.chatRoomDao = chatRoomDao;
    }

    /**
     * Removes every track of the event whose CONTENT_LOCALE equals deviceId; deleteTracks uses it
     * when ids is empty.
     */
    private Single deleteTracksForEvent(final long eventId,
                                   final String deviceId) {

        return dataStore.delete(TrackEntity.class)
                .where(TrackEntity.EVENT_ID.eq(eventId))
                .and(TrackEntity.CONTENT_LOCALE.eq(deviceId))
                .get()
                .single();
    }

    @Override
    public io.reactivex.Completable deleteTracks(final Collection<Long> ids,
                                       final long eventId, final String deviceId) {

        // An empty ids collection removes all of the event's tracks for deviceId. Otherwise each
        // batch deletes the event's tracks for deviceId whose server id is outside that batch, and
        // the per-batch results are dropped.
        return ids.isEmpty() ?
                deleteTracksForEvent(eventId, deviceId).ignoreElement() :

                // batched so that the IN clause stays within the SQLite variable limit
                Transactions.processInBatchesLegacy(batch -> dataStore.delete(TrackEntity.class)
                                .where(TrackEntity.EVENT_ID.eq(eventId))
                                .and(TrackEntity.CONTENT_LOCALE.eq(deviceId))
                                .and(TrackEntity.SERVER_ID.notIn(batch))
                                .get()
                                .single()
                        , ids
                        , 2
                        , limit).ignoreElement();
    }

    /**
     * The collection is wrapped in a Single so that BatchInserter.create(dataStore), used as the
     * flatMap function, receives it on subscription; ignoreElement keeps only completion or error.
     */
    @Override
    public io.reactivex.Completable saveTracks(final Collection<Track> tracks) {
        // Writing is delegated to BatchInserter with this store.
        return Single.just((Object) CollectionCasts.castCollection(tracks))
                .flatMap(BatchInserter.create(dataStore))
                .ignoreElement();
    }
}
