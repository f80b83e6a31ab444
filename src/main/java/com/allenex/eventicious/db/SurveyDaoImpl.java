/*
 * Stores surveys and their answers through a requery ReactiveEntityStore. Lookups first collect
 * the distinct survey ids of the SurveyAnswer rows for a session, then query the event's
 * SurveyEntity rows with those ids. loadSurveys emits again whenever requery's observableResult
 * emits, while countSurveys reads once. Saves replace a survey's answers before upserting the
 * survey and its votes, and deletes run in batches sized by VariableLimit.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Survey;
import com.allenex.eventicious.db.entities.SurveyAnswer;
import com.allenex.eventicious.db.entities.SurveyEntity;
import com.allenex.eventicious.db.entities.Vote;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.query.Tuple;
import io.requery.query.Expression;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class SurveyDaoImpl implements EventDataStore.SurveyDao {

    /**
     * Sorts by title descending, then by UPPER applied to the start date.
     */
    private static final Expression<?>[] ORDER_FIELDS = new Expression[]{
            SurveyEntity.TITLE.desc(),
            io.requery.query.function.Upper.upper(SurveyEntity.START_DATE)
    };

    private final ReactiveEntityStore<Object> dataStore;

    /**
     * Passed to Transactions.processInBatches to size the batches in deleteSurveys.
     */
    private final VariableLimit limit;

    SurveyDaoImpl(final ReactiveEntityStore<Object> dataStore,
                  final VariableLimit limit) {
        this.dataStore = dataStore;
        this.limit = limit;
    }

    @Override
    public Observable<List<Survey>> loadSurveys(final long eventId,
                                       final long entityId) {

        // The HashSet drops duplicate survey ids, so a survey with five answers for the session is
        // fetched once. The second query runs synchronously inside map, on the thread that
        // delivered the answer result.
        return dataStore.select(new Expression[]{SurveyAnswer.SURVEY_ID})
                .from(new Class[]{SurveyAnswer.class})
                .where(SurveyAnswer.SESSION_ID.eq(entityId))
                .get()
                .observableResult()
                .map(result -> Transactions.castList(result.toList()))
                .map(list -> {
                    final Set<Long> ids = new HashSet<>(list.size());

                    for (final Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                        final Tuple item = (Tuple) iterator.next();
                        ids.add(item.get(SurveyAnswer.SURVEY_ID));
                    }

                    return ids;
                })
                .map(ids -> dataStore
                                .select(SurveyEntity.class, new io.requery.meta.QueryAttribute[0])
                                .where(SurveyEntity.EVENT_ID.eq(eventId))
                                .and(SurveyEntity.ID.in(ids))
                                .orderBy(ORDER_FIELDS)
                                .get()
                                .toList())
                .map(result -> Transactions.castList(result));
    }

    @Override
    public io.reactivex.Completable saveSurvey(final Survey survey,
                                     final List<Vote> votes) {

        // concatArray runs the three steps in order, each after the previous one completes: the
        // survey's answers are deleted, then the survey is upserted, then the votes; an error
        // stops the later steps. survey must be a SurveyEntity, or the cast throws while this
        // method builds the chain, before anything is subscribed.
        return io.reactivex.Completable.concatArray(dataStore
                        .delete(SurveyAnswer.class)
                        .where(SurveyAnswer.SURVEY_ID.eq(survey.getId()))
                        .get()
                        .single()
                        .ignoreElement(),
                dataStore
                        .upsert((SurveyEntity) survey)
                        .ignoreElement(),
                dataStore
                        .upsert(CollectionCasts.castCollection(votes))
                        .ignoreElement());
    }

    @Override
    public io.reactivex.Completable deleteSurveys(final long eventId,
                                        final Set<Long> surveyIds) {

        // Surveys of the event are deleted first, then every answer whose survey id is in the set,
        // with no event filter. Both passes split surveyIds into batches using the same limit.
        return io.reactivex.Completable.concatArray(Transactions.processInBatches(surveyIds, 1, this.limit, surveyIdsInBatch -> dataStore
                        .delete(SurveyEntity.class)
                        .where(SurveyEntity.EVENT_ID.eq(eventId))
                        .and(SurveyEntity.ID.in(surveyIdsInBatch))
                        .get()
                        .single()
        ).ignoreElement(), Transactions.processInBatches(surveyIds, 1, this.limit, surveyIdsInBatch -> dataStore
                        .delete(SurveyAnswer.class)
                        .where(SurveyAnswer.SURVEY_ID.in(surveyIdsInBatch))
                        .get()
                        .single()
        ).ignoreElement());
    }

    @Override
    public Single<Integer> countSurveys(final long eventId,
                                   final long entityId) {

        // Uses the same answer-to-id step as loadSurveys, but observable().toList() reads the
        // answers once, so the count is emitted a single time and does not follow later changes.
        final Single<Integer> count =
                dataStore
                        .select(new Expression[]{SurveyAnswer.SURVEY_ID})
                        .from(new Class[]{SurveyAnswer.class})
                        .where(SurveyAnswer.SESSION_ID.eq(entityId))
                        .get()
                        .observable()
                        .toList()
                        .map(list -> {
                            final Set<Long> ids = new HashSet<>(list.size());

                            for (final Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                                final Tuple item = (Tuple) iterator.next();
                                ids.add(item.get(SurveyAnswer.SURVEY_ID));
                            }

                            return ids;
                        })
                        .flatMap(ids -> dataStore
                                .count(SurveyEntity.class)
                                .where(SurveyEntity.EVENT_ID.eq(eventId))
                                .and(SurveyEntity.ID.in(ids))
                                .get()
                                .single());

        return count;
    }

    @Override
    public Single<Date> findEndDate(final long eventId) {

        // fromCallable defers the query to subscription and runs it on the subscribing thread;
        // ordering by END_DATE descending with limit 1 picks the latest end date.
        return Single.fromCallable(() -> dataStore.select(SurveyEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(SurveyEntity.EVENT_ID.eq(eventId))
                .orderBy(SurveyEntity.END_DATE.desc())
                .limit(1)
                .get()
                .toList())
                .map(surveys -> {

                    final Date result;

                    // No survey for the event, or a null end date, both give new Date(0L), time
                    // zero, instead of an error.
                    if (surveys != null && !surveys.isEmpty()) {
                        final Date date = ((Survey) surveys.get(0)).getEndDate();
                        result = date != null ? date : new Date(0L);
                    } else {
                        result = new Date(0L);
                    }

                    return result;
                });
    }
}
