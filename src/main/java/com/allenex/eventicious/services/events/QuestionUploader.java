/*
 * Sends an event's locally pending question changes to the server in one request and applies the
 * answer to the local store. upload reads the rows to create and the rows to cancel. It builds a
 * QuestionsRequest while remembering which row each request came from. After the call it
 * registers, fails or removes rows in one database batch. On an unauthorized error it resolves all
 * pending rows locally, then passes the error on.
 */
package com.allenex.eventicious.services.events;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.allenex.eventicious.api.events.content.operations.OperationRequestDelete;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionRequestCreate;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionResponseCreate;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionResponseDelete;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsRequest;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsResponse;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.AttendeeSummary;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class QuestionUploader {
    private final DatabaseApi database;
    private final EventDataStore.ThreadDao entityStore;
    private final ApiContract.QuestionService api;
    /**
     * Sent as the client id in every creation request.
     */
    private final String clientId;

    QuestionUploader(@NonNull DatabaseApi database,
                     @NonNull EventDataStore.ThreadDao entityStore,
                     @NonNull ApiContract.QuestionService api,
                     @NonNull String clientId) {
        this.database = database;
        this.entityStore = entityStore;
        this.api = api;
        this.clientId = clientId;
    }

    /**
     * Completes without any server call when both lists are empty. Server errors, after the
     * unauthorized handling, fail the returned Completable.
     */
    Completable upload(long eventId) {
        // Pending creations come from listContacts and pending deletions from listCancelled. zip
        // waits for both before the request is built.
        return Single.zip(entityStore.listContacts(eventId), entityStore.listCancelled(eventId), Pair::new)
                .map(pair -> {
                        final List<AttendeeSummary> creations = pair.first;
                        final List<AttendeeSummary> deletions = pair.second;

                        final PendingChanges changes = new PendingChanges();

                        final List<QuestionRequestCreate> creationRequests = new ArrayList<>(creations.size());
                        for (final AttendeeSummary summary : creations) {
                            // Each creation carries the event, the session and text stored on the
                            // row, and this client's id.
                            final QuestionRequestCreate request = new QuestionRequestCreate(eventId, summary.getSessionId(), clientId, summary.getText());
                            creationRequests.add(request);
                            // Remembering each request's source row lets the response, matched by
                            // position, be written back to the right AttendeeSummary.
                            changes.creations.put(request, summary);
                        }

                        final List<OperationRequestDelete> deletionRequests = new ArrayList<>(deletions.size());
                        for (final AttendeeSummary summary : deletions) {
                            // A deletion names only the row's server id.
                            final OperationRequestDelete request = new OperationRequestDelete(summary.getServerId());
                            deletionRequests.add(request);
                            changes.deletions.put(request, summary);
                        }

                        changes.request = new QuestionsRequest(creationRequests, deletionRequests);

                        return changes;
                    }
                )
                .filter(changes -> !changes.creations.isEmpty() || !changes.deletions.isEmpty())
                .flatMapCompletable(changes ->
                                api.searchQuestions(changes.request)
                                .onErrorResumeNext(e -> {
                                        final Single<QuestionsResponse> result;

                                        // When the server rejects the client as unauthorized,
                                        // every pending creation goes through deleteAttendee, the
                                        // call used for failed creations. Every deletion is
                                        // recorded with its request id. All of this runs in one
                                        // batch, and the original error is emitted afterwards so
                                        // the caller still sees the failure.
                                        if (ApiException.isUnauthorized(e)) {
                                            final List<Completable> commands = new ArrayList<>();
                                            for (final QuestionRequestCreate request : changes.request.getCreates()) {
                                                commands.add(entityStore.deleteAttendee(changes.creations.get(request)));
                                            }
                                            for (final OperationRequestDelete request : changes.request.getDeletes()) {
                                                commands.add(entityStore.removeAttendee(changes.deletions.get(request), request.getId()));
                                            }
                                            final Completable saveEntities = database.runBatch(commands);
                                            // andThen emits the error only after the batch
                                            // completes; if the batch itself fails, that failure
                                            // is emitted instead.
                                            result = saveEntities.andThen(Single.error(e));
                                        } else {
                                            result = Single.error(e);
                                        }
                                        return result;
                                    }
                                )
                                .flatMapCompletable(response -> {
                                        final List<Completable> updateLocal = new ArrayList<>();

                                        final List<QuestionRequestCreate> requestCreateQuestions = changes.request.getCreates();
                                        final List<QuestionResponseCreate> responseCreateQuestions = response.getCreates();
                                        // Responses pair with requests by index, so the server
                                        // must answer in request order, and the loop follows the
                                        // response length. Example: responses of SUCCESS with a
                                        // timestamp, SUCCESS without one, and a non-success status
                                        // register the first row, leave the second untouched and
                                        // mark the third.
                                        for (int i = 0; i < responseCreateQuestions.size(); i++) {
                                            final QuestionRequestCreate request = requestCreateQuestions.get(i);
                                            final QuestionResponseCreate responseCreate = responseCreateQuestions.get(i);
                                            switch (responseCreate.getStatus()) {
                                                case SUCCESS:
                                                    // A successful creation with no returned timestamp
                                                    // leaves its row untouched. Every non-success status
                                                    // marks the row failed.
                                                    if (responseCreate.getTimestamp() != null) {
                                                        updateLocal.add(entityStore.registerAttendee(changes.creations.get(request), responseCreate.getId(), responseCreate.getTimestamp()));
                                                    }
                                                    break;
                                                default:
                                                    updateLocal.add(entityStore.deleteAttendee(changes.creations.get(request)));
                                                    break;
                                            }
                                        }

                                        final List<OperationRequestDelete> requestDeleteIds = changes.request.getDeletes();
                                        final List<QuestionResponseDelete> responseDeleteIds = response.getDeletes();
                                        // Each deletion response's id is stored with its row
                                        // whatever it reports, and deletions are paired by index
                                        // in the same way.
                                        for (int i = 0; i < responseDeleteIds.size(); i++) {
                                            final OperationRequestDelete request = requestDeleteIds.get(i);
                                            final QuestionResponseDelete responseDelete = responseDeleteIds.get(i);
                                            updateLocal.add(entityStore.removeAttendee(changes.deletions.get(request), responseDelete.getId()));
                                        }

                                        // Every local update from this response is applied through
                                        // a single runBatch call.
                                        return database.runBatch(updateLocal);
                                    }
                                )
                );
    }

    /**
     * Holds one upload's request together with maps from each request object back to the row it
     * was built from. It is filled in map and read after the server answers.
     */
    private static class PendingChanges {
        QuestionsRequest request;
        Map<QuestionRequestCreate, AttendeeSummary> creations = new HashMap<>();
        Map<OperationRequestDelete, AttendeeSummary> deletions = new HashMap<>();
    }
}
