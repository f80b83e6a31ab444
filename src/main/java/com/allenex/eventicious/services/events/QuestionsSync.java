/*
 * Pulls questions changed on the server since a stored per-event time into the local questions
 * table. sync reads that time under questions.last_sync_time, using 0 when it is absent, and loads
 * the questions changed since then. It queues a delete for each question marked deleted and an
 * insert-or-update for every other question, runs them as one batch, then stores the newest
 * updatedAt it has seen. deviceId and the possibly null authorId are only passed through to the
 * converter.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.content.Question;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.converters.QuestionConverter;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.QuestionEntity;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

final class QuestionsSync {

    private final DatabaseApi database;
    private final EventDataStore.ThreadDao questionsTable;
    private final ApiContract.QuestionService questionsApi;
    private final StateStore syncStore;
    private final String deviceId;

    QuestionsSync(DatabaseApi database,
                  EventDataStore.ThreadDao questionsTable,
                  ApiContract.QuestionService questionsApi,
                  StateStore syncStore,
                  String deviceId) {
        this.database = database;
        this.questionsTable = questionsTable;
        this.questionsApi = questionsApi;
        this.syncStore = syncStore;
        this.deviceId = deviceId;
    }

    Completable sync(long eventId, Long authorId) {
        return readLastSyncTime(eventId)
                .flatMapCompletable(lastSyncTime -> questionsApi
                        .loadQuestions(eventId, lastSyncTime)
                        .flatMapCompletable(response -> {
                            // Single-element array so the lambda can raise it; it never falls
                            // below the stored time. Example: stored 0 and questions updated at
                            // 200 and 700 give 700; a question without an id is skipped for both
                            // the write and the time.
                            final long[] currentLastSyncTime = {lastSyncTime};
                            final List<Completable> queries = new ArrayList<>();

                            for (final Question question : response) {
                                final String questionId = question.getId();
                                if (questionId != null) {
                                    if (question.isDeleted()) {
                                        queries.add(questionsTable.deleteAttendeeByCode(questionId));
                                    } else {
                                        // A question with no local row gets a fresh
                                        // QuestionEntity, which the converter fills from the
                                        // server question, deviceId and authorId before
                                        // EntityMapper.create takes it.
                                        queries.add(questionsTable
                                                .findContact(questionId)
                                                .toSingle(new QuestionEntity())
                                                .map(entity -> QuestionConverter.applyQuestion(question, entity, deviceId, authorId))
                                                .flatMap(EntityMapper.create(questionsTable))
                                                .ignoreElement());
                                    }

                                    final long questionUpdatedTime = question.getUpdatedAt() != null
                                            ? question.getUpdatedAt().getTime()
                                            : 0;
                                    if (Long.compare(currentLastSyncTime[0], questionUpdatedTime) < 0) {
                                        currentLastSyncTime[0] = questionUpdatedTime;
                                    }
                                }
                            }

                            // The time is saved only after the whole batch completes, so a failed
                            // batch leaves it unchanged and the next sync requests the same range
                            // again.
                            return database
                                    .runBatch(queries)
                                    .andThen(saveLastSyncTime(eventId, currentLastSyncTime[0]));

                        }));
    }

    private Single<Long> readLastSyncTime(long eventId) {
        // Uses a key separate from the one in QuestionLikeSync, so the two incremental syncs keep
        // separate times.
        return Single.fromCallable(() -> syncStore.getEventLong(eventId, "questions.last_sync_time", 0L));
    }

    private Completable saveLastSyncTime(long eventId, long time) {
        return Completable.fromAction(() -> syncStore.putEventLong(eventId, "questions.last_sync_time", time));
    }
}
