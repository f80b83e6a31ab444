/*
 * Pushes locally pending question-like changes to the server in one request and records the
 * outcome. sync reads the event's likes to create (listFavoriteContacts) and to delete
 * (purgeContact). It builds one create request per like to create, carrying deviceId, and one
 * delete request per like to delete, with maps from each request back to its local row. Nothing is
 * sent when both lists are empty. The server's answer is matched to the request by position, and
 * each local row is updated, deleted or removed in one database batch.
 */
package com.allenex.eventicious.services.events;

import android.util.Pair;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.api.events.content.operations.OperationRequestDelete;
import com.allenex.eventicious.api.events.content.operations.OperationResponseDelete;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikeRequestCreate;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikeResponseCreate;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikesRequest;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikesResponse;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.QuestionLike2;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class QuestionLikesSync {

    private final DatabaseApi database;
    private final EventDataStore.ThreadDao likesTable;
    private final ApiContract.QuestionService likesApi;
    private final String deviceId;

    QuestionLikesSync(DatabaseApi database,
                      EventDataStore.ThreadDao likesTable,
                      ApiContract.QuestionService likesApi,
                      String deviceId) {
        this.database = database;
        this.likesTable = likesTable;
        this.likesApi = likesApi;
        this.deviceId = deviceId;
    }

    Completable sync(long eventId) {
        // Single.zip subscribes to both reads and waits for both; p.first holds the rows to create
        // and p.second the rows to delete.
        return Single.zip(
                likesTable.listFavoriteContacts(eventId),
                likesTable.purgeContact(eventId),
                Pair::new)
                .map(p -> {
                    final List<QuestionLike2> toCreate = p.first;
                    final List<QuestionLike2> toDelete = p.second;
                    final PendingLikes pending = new PendingLikes();

                    final List<QuestionLikeRequestCreate> requestCreates = new ArrayList<>(toCreate.size());
                    for (final QuestionLike2 like : toCreate) {
                        final QuestionLikeRequestCreate request = new QuestionLikeRequestCreate(
                                like.getEventId(),
                                like.getSessionId(),
                                like.getQuestionServerId(),
                                deviceId
                        );

                        requestCreates.add(request);
                        pending.createMap.put(request, like);
                    }

                    final List<OperationRequestDelete> requestDeletes = new ArrayList<>(toDelete.size());
                    for (final QuestionLike2 like : toDelete) {
                        // A delete request carries the like's server id.
                        final OperationRequestDelete request = new OperationRequestDelete(like.getServerId());

                        requestDeletes.add(request);
                        pending.deleteMap.put(request, like);
                    }

                    pending.request = new QuestionLikesRequest(requestCreates, requestDeletes);

                    return pending;
                })
                .filter((Predicate<PendingLikes>) p -> !p.createMap.isEmpty() || !p.deleteMap.isEmpty())
                .flatMapCompletable(p -> likesApi
                        .loadQuestionLikesPage(p.request)
                        .onErrorResumeNext(e -> {
                            final Single<QuestionLikesResponse> observable;

                            // On an authorization error pending likes are processed locally before the error is passed on
                            if (ApiException.isUnauthorized(e)) {
                                // Every pending create row is deleted and every pending delete row
                                // is removed using the request's id; after that batch succeeds,
                                // the original error still fails sync.
                                final List<Completable> queries = new ArrayList<>();

                                for (final QuestionLikeRequestCreate request : p.request.getCreates()) {
                                    queries.add(likesTable.deleteContact(p.createMap.get(request)));
                                }

                                for (final OperationRequestDelete request : p.request.getDeletes()) {
                                    queries.add(likesTable.removeContact(p.deleteMap.get(request), request.getId()));
                                }

                                observable = database.runBatch(queries).andThen(Single.error(e));
                            } else {
                                observable = Single.error(e);
                            }

                            return observable;
                        })
                        .flatMapCompletable(r -> {
                            final List<Completable> queries = new ArrayList<>();
                            final List<QuestionLikeRequestCreate> creates = p.request.getCreates();
                            final List<QuestionLikeResponseCreate> responseCreates = r.getCreates();

                            // Results are paired with requests by index, so the server must answer
                            // in request order, and the loop runs over the response's size.
                            // Example: two creates answered with SUCCESS and id X, then another
                            // status: the first row is updated with X and the second is deleted
                            // locally.
                            for (int i = 0; i < responseCreates.size(); ++i) {
                                final QuestionLikeRequestCreate request = creates.get(i);
                                final QuestionLikeResponseCreate response = responseCreates.get(i);

                                // Any status other than SUCCESS falls to default and deletes the
                                // local like.
                                switch (response.getStatus()) {
                                    case SUCCESS:
                                        queries.add(likesTable.updateContact(p.createMap.get(request), response.getId()));
                                        break;
                                    default:
                                        queries.add(likesTable.deleteContact(p.createMap.get(request)));
                                        break;
                                }
                            }

                            final List<OperationRequestDelete> deletes = p.request.getDeletes();
                            final List<OperationResponseDelete> responseDeletes = r.getDeletes();

                            for (int i = 0; i < responseDeletes.size(); ++i) {
                                final OperationRequestDelete request = deletes.get(i);
                                final OperationResponseDelete response = responseDeletes.get(i);

                                // Each deleted like is removed with the id from the server's
                                // answer, not the one from the request.
                                queries.add(likesTable.removeContact(p.deleteMap.get(request), response.getId()));
                            }

                            // All local changes run as one batch, and sync completes when that
                            // batch does.
                            return database.runBatch(queries);
                        })
                );
    }

    /**
     * Holds the outgoing request and maps from each request object back to the local row it came
     * from; request is set only after both maps are filled.
     */
    private static class PendingLikes {

        QuestionLikesRequest request;

        final Map<QuestionLikeRequestCreate, QuestionLike2> createMap = new HashMap<>();
        final Map<OperationRequestDelete, QuestionLike2> deleteMap = new HashMap<>();
    }
}
