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
     * Sort keys in priority order: title first, and start date breaks ties.
     */
    private static final Expression<?>[] ORDER_FIELDS = new k[]{
            SurveyEntity.TITLE.Q(),
            SurveyEntity.START_DATE.S()
    };

    private final ReactiveEntityStore<Object> dataStore;

    private final VariableLimit limit;

    SurveyDaoImpl(final ReactiveEntityStore<Object> dataStore,
                  final VariableLimit limit) {
        this.dataStore = dataStore;
        this.limit = limit;
    }

    @Override
    public Observable<List<Survey>> loadSurveys(final long eventId,
                                       final long entityId) {

        // First collects the survey ids that have answers for the session given as entityId, then
        // loads those surveys for this event.
        return dataStore.a(new k[]{SurveyAnswer.SURVEY_ID})
                .a(new Class[]{SurveyAnswer.class})
                .a_(SurveyAnswer.SESSION_ID.b(entityId))
                .a()
                .h()
                .g(result -> Transactions.castList(result.a()))
                .g(list -> {
                    // A set, so a survey answered many times appears once. For example, answers
                    // with survey ids 4, 4 and 7 give {4, 7}.
                    final Set<Long> ids = new HashSet<>(list.size());

                    for (final Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                        final Tuple item = (Tuple) iterator.next();
                        // SURVEY_ID is the only selected column.
                        ids.add(item.a(SurveyAnswer.SURVEY_ID));
                    }

                    return ids;
                })
                .g(ids -> dataStore
                                .a(SurveyEntity.class, new io.requery.meta.QueryAttribute[0])
                                .a_(SurveyEntity.EVENT_ID.b(eventId))
                                .a(SurveyEntity.ID.a(ids))
                                .a(ORDER_FIELDS)
                                .a()
                                .a())
                .g(result -> Transactions.castList(result));
    }

    @Override
    public io.reactivex.Completable saveSurvey(final Survey survey,
                                     final List<Vote> votes) {

        // Clears every answer row with this survey's id while also storing the survey and the
        // votes.
        return io.reactivex.a.a(dataStore
                        .b(SurveyAnswer.class)
                        .a_(SurveyAnswer.SURVEY_ID.b(survey.getId()))
                        .a()
                        .a()
                        .b(),
                dataStore
                        .c((SurveyEntity) survey)
                        .b(),
                dataStore
                        .b(CollectionCasts.cast(votes))
                        .b());
    }

    @Override
    public io.reactivex.Completable deleteSurveys(final long eventId,
                                        final Set<Long> surveyIds) {

        // Surveys are matched on event and id, but answers only on survey id. Answers for these
        // ids are removed regardless of event.
        return io.reactivex.a.a(Transactions.processInBatches(surveyIds, 1, this.limit, surveyIdsInBatch -> dataStore
                        .b(SurveyEntity.class)
                        .a_(SurveyEntity.EVENT_ID.b(eventId))
                        .a(SurveyEntity.ID.a(surveyIdsInBatch))
                        .a()
                        .a()
        ).b(), Transactions.processInBatches(surveyIds, 1, this.limit, surveyIdsInBatch -> dataStore
                        .b(SurveyAnswer.class)
                        .a_(SurveyAnswer.SURVEY_ID.a(surveyIdsInBatch))
                        .a()
                        .a()
        ).b());
    }

    @Override
    public Single<Integer> countSurveys(final long eventId,
                                   final long entityId) {

        // Counts distinct surveys of the event that have an answer for the session. Three answers
        // to one survey count as one.
        final Single<Integer> count =
                dataStore
                        .a(new k[]{SurveyAnswer.SURVEY_ID})
                        .a(new Class[]{SurveyAnswer.class})
                        .a_(SurveyAnswer.SESSION_ID.b(entityId))
                        .a()
                        .g()
                        .o()
                        .e(list -> {
                            final Set<Long> ids = new HashSet<>(list.size());

                            for (final Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                                final Tuple item = (Tuple) iterator.next();
                                ids.add(item.a(SurveyAnswer.SURVEY_ID));
                            }

                            return ids;
                        })
                        .a(ids -> dataStore
                                .c(SurveyEntity.class)
                                .a_(SurveyEntity.EVENT_ID.b(eventId))
                                .a(SurveyEntity.ID.a(ids))
                                .a()
                                .a());

        return count;
    }

    @Override
    public Single<Date> findEndDate(final long eventId) {

        return Single.b(() -> dataStore.a(SurveyEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(SurveyEntity.EVENT_ID.b(eventId))
                .a(SurveyEntity.END_DATE.Q())
                .a(1)
                .a()
                .a())
                .e(surveys -> {

                    final Date result;

                    // Falls back to Date(0), zero milliseconds since the epoch, when no survey
                    // exists or the first row has no end date, so subscribers never receive null.
                    if (surveys != null && !surveys.isEmpty()) {
                        // Only the first row of the ordered result is read.
                        final Date date = ((Survey) surveys.get(0)).getEndDate();
                        result = date != null ? date : new Date(0L);
                    } else {
                        result = new Date(0L);
                    }

                    return result;
                });
    }
}
