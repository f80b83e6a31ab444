/*
 * Records visits by id with a timestamp and lists the visited ids newest first. insertVisit builds
 * a VisitRecord stamped with the current time through newVisit and upserts it. listVisitIds reads
 * all records ordered by date and maps them to their ids.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.VisitRecord;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.meta.QueryAttribute;
import io.requery.query.Result;
import io.requery.query.Limit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class VisitRepository implements EventDataStore.EventTrackDao {

    private final ReactiveEntityStore<Object> store;

    VisitRepository(final ReactiveEntityStore<Object> store) {
        this.store = store;
    }

    @Override
    public io.reactivex.Completable insertVisit(final long id) {
        // Uses upsert, so a record that is already stored gets the new date instead of being
        // inserted again.
        return store.upsert(newVisit(id)).ignoreElement();
    }

    @Override
    public Single<List<Long>> listVisitIds() {
        // observableResult would keep emitting on table changes; firstOrError takes only the
        // current snapshot so the Single completes. An empty table gives an empty list.
        return ((ReactiveResult<VisitRecord>) ((Limit) store
                .select(VisitRecord.class, new QueryAttribute[0])
                .orderBy(VisitRecord.DATE.desc()))
                .get())
                .observableResult()
                .map((Function<Result, List<VisitRecord>>) Result::toList)
                .map(VisitRepository::toIds)
                .firstOrError();
    }

    @SuppressWarnings("ConstantConditions")
    private static VisitRecord newVisit(final long id) {
        final VisitRecord visit = new VisitRecord();
        visit.setId(id);
        visit.setDate(new Date());

        return visit;
    }

    private static List<Long> toIds(final List<VisitRecord> records) {
        final List<Long> ids = new ArrayList<>(records.size());

        for (final VisitRecord record : records) {
            ids.add(record.getId());
        }

        return ids;
    }
}
