/*
 * Pulls question likes changed on the server since a stored per-event time and mirrors them into
 * the local likes table. sync reads that time under question_likes.last_sync_time, using 0 when it
 * is absent, and loads the likes changed since then from the API. It queues a delete for each like
 * marked deleted and an insert-or-update for every other like, then runs them all as one batch.
 * Only after the batch completes does it store the newest updatedAt it has seen.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.content.QuestionLike;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.converters.QuestionConverter;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.QuestionLikeEntity;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

final class QuestionLikeSync {

    private final DatabaseApi database;
    private final EventDataStore.ThreadDao likesTable;
    private final ApiContract.QuestionService likesApi;
    private final StateStore syncStore;

    QuestionLikeSync(DatabaseApi database,
                     EventDataStore.ThreadDao likesTable,
                     ApiContract.QuestionService likesApi,
                     StateStore syncStore) {
        this.database = database;
        this.likesTable = likesTable;
        this.likesApi = likesApi;
        this.syncStore = syncStore;
    }

    Completable sync(long eventId) {
        return readLastSyncTime(eventId)
                .flatMapCompletable(lastSyncTime -> likesApi
                        .loadQuestionLikes(eventId, lastSyncTime)
                        .flatMapCompletable(response -> {
                            // One-element array because lambdas capture only effectively final
                            // locals. It starts at the stored time and only grows. Example: stored
                            // 1000 and likes updated at 900, 1500 and with no time give 1500; a
                            // missing updatedAt counts as 0, and a like without an id is skipped
                            // even for the time.
                            final long[] currentLastSyncTime = {lastSyncTime};
                            final List<Completable> queries = new ArrayList<>();

                            for (final QuestionLike like : response) {
                                final String likeId = like.getId();
                                if (likeId != null) {
                                    if (like.isDeleted()) {
                                        queries.add(likesTable.deleteContactByCode(likeId));
                                    } else {
                                        // When no local row has this id, a fresh
                                        // QuestionLikeEntity is handed to the converter, and the
                                        // mapper then saves the result through saveContact.
                                        queries.add(likesTable
                                                .findContactByCode(likeId)
                                                .toSingle(new QuestionLikeEntity())
                                                .map(entity -> QuestionConverter.applyQuestionLike(like, entity))
                                                .flatMap(LikeEntityMapper.of(likesTable))
                                                .ignoreElement());
                                    }

                                    final long likeUpdatedTime = like.getUpdatedAt() != null
                                            ? like.getUpdatedAt().getTime()
                                            : 0;
                                    if (Long.compare(currentLastSyncTime[0], likeUpdatedTime) < 0) {
                                        currentLastSyncTime[0] = likeUpdatedTime;
                                    }
                                }
                            }

                            // If the batch fails, the stored time is left as it was, so the next
                            // sync asks for the same range again. An empty response runs an empty
                            // batch and stores the old time again.
                            return database
                                    .runBatch(queries)
                                    .andThen(saveLastSyncTime(eventId, currentLastSyncTime[0]));

                        }));
    }

    private Single<Long> readLastSyncTime(long eventId) {
        return Single.fromCallable(() -> syncStore.getEventLong(eventId, "question_likes.last_sync_time", 0L));
    }

    private Completable saveLastSyncTime(long eventId, long time) {
        return Completable.fromAction(() -> syncStore.putEventLong(eventId, "question_likes.last_sync_time", time));
    }
}
