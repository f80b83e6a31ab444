/*
 * Stores and queries attendee rows (QuestionEntity) and their like rows (QuestionLikeEntity)
 * through a requery reactive store, handing them out as the AttendeeSummary and QuestionLike2
 * interfaces. Most reads filter on event, session and the DELETED and ACCEPTED flags, and
 * listAttendees re-runs its query whenever the TableChangeObserver reports a change to the
 * Attendee or QuestionLike2 tables. registerAttendee stamps a row with its server code and then
 * copies that code onto like rows that still point at it only by local id, which
 * listFavoriteContacts and countContacts later match on. Soft deletion sets DELETED, and those
 * rows are then listed by listCancelled and purgeContact.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionEntity;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.allenex.eventicious.db.entities.QuestionLikeEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Each method turns the interface types into the concrete requery entities with a cast, so passing
 * any other implementation fails with a ClassCastException when subscribed.
 */
final class AttendeeRepository implements EventDataStore.ThreadDao {

    /**
     * Shared requery store used by every query and write below; the reactive types are returned as
     * built, with no scheduler chosen here.
     */
    private final ReactiveEntityStore<Object> store;
    /**
     * Source of changed-table sets; only listAttendees reads it, as a trigger to re-query.
     */
    private final TableChangeObserver cache;

    AttendeeRepository(
            ReactiveEntityStore<Object> store,
            TableChangeObserver cache
    ) {
        this.store = store;
        this.cache = cache;
    }

    /**
     * Emits the accepted, non-deleted rows of one event session as a list, once on subscription
     * and again each time a change set names Attendee or QuestionLike2. Rows are ordered by SYNCED
     * ascending, then newest TIMESTAMP first within each SYNCED value.
     */
    @Override
    public Observable<List<AttendeeSummary>> listAttendees(long eventId, long sessionId) {
        // The just(0) seed makes the first query run at once instead of waiting for a change;
        // switchMap drops the previous query's stream when a new trigger arrives, so only the
        // latest result list is emitted.
        return Observable.merge(
                Observable.just(0),
                cache.observeChangedTables()
                        .filter(set -> set.contains(Attendee.class) || set.contains(QuestionLike2.class))
        )
                .switchMap(o ->
                        store.select(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                                .where(QuestionEntity.EVENT_ID.eq(eventId))
                                .and(QuestionEntity.SESSION_ID.eq(sessionId))
                                .and(QuestionEntity.DELETED.eq(false))
                                .and(QuestionEntity.ACCEPTED.eq(true))
                                .orderBy(QuestionEntity.SYNCED.asc(), QuestionEntity.TIMESTAMP.desc())
                                .get()
                                .observableResult()
                                .map(result -> CollectionCasts.widenList(result.toList()))
                );
    }

    /**
     * Picks the single newest accepted, non-deleted row of the session by TIMESTAMP and completes
     * empty when the session has none. The identity map only widens QuestionEntity to
     * AttendeeSummary.
     */
    @Override
    public Maybe<AttendeeSummary> loadAttendees(long eventId, long sessionId) {
        return store.select(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(QuestionEntity.EVENT_ID.eq(eventId))
                .and(QuestionEntity.SESSION_ID.eq(sessionId))
                .and(QuestionEntity.DELETED.eq(false))
                .and(QuestionEntity.ACCEPTED.eq(true))
                .orderBy(QuestionEntity.TIMESTAMP.desc())
                .limit(1)
                .get().maybe()
                .map(Functions.identity());
    }

    /**
     * Marks as READ every accepted, non-deleted row of the event whose SESSION_ID equals serverId;
     * rows touched here stop counting in countAttendees, which requires READ false. Completes once
     * the update count is emitted.
     */
    @Override
    public Completable flagAttendee(long eventId, long serverId) {
        return store.update(QuestionEntity.class)
                .set(QuestionEntity.READ, true)
                .where(QuestionEntity.EVENT_ID.eq(eventId))
                .and(QuestionEntity.SESSION_ID.eq(serverId))
                .and(QuestionEntity.DELETED.eq(false))
                .and(QuestionEntity.ACCEPTED.eq(true))
                .get()
                .single()
                .ignoreElement();
    }

    /**
     * Looks a row up by its SERVER_ID; empty when no row carries that code.
     */
    @Override
    public Maybe<AttendeeSummary> findContact(String code) {
        return store.select(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(QuestionEntity.SERVER_ID.eq(code))
                .get()
                .maybe()
                .map(Functions.identity());
    }

    /**
     * Lists the event's non-deleted rows that still have no server code, that is rows
     * registerAttendee has not yet stamped. The query runs on subscription, inside fromCallable.
     */
    @Override
    public Single<List<AttendeeSummary>> listContacts(long eventId) {
        return Single.fromCallable(() -> store.select(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(QuestionEntity.EVENT_ID.eq(eventId))
                .and(QuestionEntity.SERVER_ID.isNull())
                .and(QuestionEntity.DELETED.eq(false))
                .get()
                .toList()
        ).map(Transactions::castList);
    }

    /**
     * Lists every soft-deleted row of the event, as set by purgeAttendee, regardless of session or
     * ACCEPTED.
     */
    @Override
    public Single<List<AttendeeSummary>> listCancelled(long eventId) {
        return Single.fromCallable(() -> store.select(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(QuestionEntity.EVENT_ID.eq(eventId))
                .and(QuestionEntity.DELETED.eq(true))
                .get()
                .toList()
        ).map(Transactions::castList);
    }

    /**
     * The row gets the server code and timestamp and is marked synced and accepted before it is
     * passed to EntityRemoveFunction. Only after that completes are the like rows that reference
     * it by local id, and have no QUESTION_SERVER_ID yet, given the same code one by one. Errors
     * in the like step are turned into completion, while an error in the row step still fails the
     * call.
     */
    @Override
    public Completable registerAttendee(AttendeeSummary attendee, final String code, final Date ts) {
        return Single.just(attendee)
                .cast(QuestionEntity.class)
                .doOnSuccess(entity -> {
                    entity.setServerId(code);
                    entity.setTimestamp(ts);
                    entity.setSynced(true);
                    entity.setAccepted(true);
                })
                .flatMap(EntityRemoveFunction.create(store))
                .ignoreElement()
                .andThen(store.select(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                        .where(QuestionLikeEntity.QUESTION_ID.eq(attendee.getId()))
                        .and(QuestionLikeEntity.QUESTION_SERVER_ID.isNull())
                        .get()
                        .observable().toList()
                        .flatMapObservable(Observable::fromIterable)
                        .flatMapCompletable(like -> {
                            like.setQuestionServerId(code);
                            return store.update(like).ignoreElement();
                        })
                        .onErrorComplete()
                );
    }

    /**
     * Deletes the row first and only then, when code is non-null, deletes all rows with that
     * server code; Single.just(true) turns the finished delete into a value so the null check runs
     * after it. A null code completes right after the first delete.
     */
    @Override
    public Completable removeAttendee(final AttendeeSummary attendee, final String code) {
        return deleteAttendee(attendee)
                .andThen(Single.just(true))
                .flatMapCompletable(b -> code != null ? deleteAttendeeByCode(code) : Completable.complete());
    }

    /**
     * Casts to QuestionEntity and deletes that entity through DeleteAttendeeFunction.
     */
    @Override
    public Completable deleteAttendee(AttendeeSummary answer) {
        return Single.just(answer)
                .cast(QuestionEntity.class)
                .flatMapCompletable(DeleteAttendeeFunction.of(store));
    }

    /**
     * Upserts through UpsertAttendeeFunction and emits the entity the store returns.
     */
    @Override
    public Single<AttendeeSummary> saveAttendee(AttendeeSummary attendee) {
        return Single.just(attendee)
                .cast(QuestionEntity.class)
                .flatMap(UpsertAttendeeFunction.of(store));
    }

    /**
     * Hard-deletes every row carrying the code; any failure becomes plain completion, so callers
     * such as removeAttendee cannot tell whether rows were removed.
     */
    @Override
    public Completable deleteAttendeeByCode(String code) {
        return store.delete(QuestionEntity.class)
                .where(QuestionEntity.SERVER_ID.eq(code))
                .get()
                .single()
                .ignoreElement()
                .onErrorComplete();
    }

    /**
     * Soft delete: sets DELETED on the row with this local id, which hides it from the session
     * queries and adds it to listCancelled.
     */
    @Override
    public Completable purgeAttendee(long id) {
        return store.update(QuestionEntity.class)
                .set(QuestionEntity.DELETED, true)
                .where(QuestionEntity.ID.eq(id))
                .get()
                .single()
                .ignoreElement();
    }

    /**
     * For each result the query yields, emits the number of unread (READ false), accepted,
     * non-deleted rows of the session; the result is turned into a list only to take its size.
     */
    @Override
    public Observable<Integer> countAttendees(long eventId, long sessionId) {
        return store.select(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(QuestionEntity.EVENT_ID.eq(eventId))
                .and(QuestionEntity.SESSION_ID.eq(sessionId))
                .and(QuestionEntity.READ.eq(false))
                .and(QuestionEntity.DELETED.eq(false))
                .and(QuestionEntity.ACCEPTED.eq(true))
                .get()
                .observableResult()
                .map(list -> list.toList().size());
    }

    /**
     * Like row with the given SERVER_ID, or empty.
     */
    @Override
    public Maybe<QuestionLike2> findContactByCode(String code) {
        return store.select(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(QuestionLikeEntity.SERVER_ID.eq(code))
                .get()
                .maybe()
                .map(Functions.identity());
    }

    /**
     * Non-deleted like rows of the event that have no server code of their own but whose question
     * already has one, such as likes updated by registerAttendee.
     */
    @Override
    public Single<List<QuestionLike2>> listFavoriteContacts(long eventId) {
        return Single.fromCallable(() -> store.select(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(QuestionLikeEntity.EVENT_ID.eq(eventId))
                .and(QuestionLikeEntity.SERVER_ID.isNull())
                .and(QuestionLikeEntity.QUESTION_SERVER_ID.notNull())
                .and(QuestionLikeEntity.DELETED.eq(false))
                .get()
                .toList()
        ).map(Transactions::castList);
    }

    /**
     * Only reads: returns the event's like rows whose DELETED flag is set, for example by
     * purgeContactById; nothing is removed here.
     */
    @Override
    public Single<List<QuestionLike2>> purgeContact(long eventId) {
        return Single.fromCallable(() -> store.select(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(QuestionLikeEntity.EVENT_ID.eq(eventId))
                .and(QuestionLikeEntity.DELETED.eq(true))
                .get()
                .toList()
        ).map(Transactions::castList);
    }

    /**
     * Stores the contentLocale argument as the like's server id, then passes the entity to
     * EntityDeleteFunction and drops its result.
     */
    @Override
    public Completable updateContact(QuestionLike2 contact, String contentLocale) {
        return Single.just(contact)
                .cast(QuestionLikeEntity.class)
                .doOnSuccess(entity -> {
                    entity.setServerId(contentLocale);
                })
                .flatMap(EntityDeleteFunction.create(store))
                .ignoreElement();
    }

    /**
     * Same order as removeAttendee: delete the like, then, for a non-null code, delete all like
     * rows with that server id.
     */
    @Override
    public Completable removeContact(QuestionLike2 contact, String code) {
        return deleteContact(contact)
                .andThen(Single.just(true))
                .flatMapCompletable(b -> code != null ? deleteContactByCode(code) : Completable.complete());
    }

    /**
     * Casts to QuestionLikeEntity and emits what EntityUpdateFunction yields for it.
     */
    @Override
    public Single<QuestionLike2> saveContact(QuestionLike2 contact) {
        return Single.just(contact)
                .cast(QuestionLikeEntity.class)
                .flatMap(EntityUpdateFunction.create(store));
    }

    /**
     * Casts to QuestionLikeEntity and completes with whatever EntityRefreshFunction returns for
     * it.
     */
    @Override
    public Completable deleteContact(QuestionLike2 question) {
        return Single.just(question)
                .cast(QuestionLikeEntity.class)
                .flatMapCompletable(EntityRefreshFunction.create(store));
    }

    /**
     * Deletes like rows by server id; errors become completion, as in deleteAttendeeByCode.
     */
    @Override
    public Completable deleteContactByCode(String code) {
        return store.delete(QuestionLikeEntity.class)
                .where(QuestionLikeEntity.SERVER_ID.eq(code))
                .get()
                .single()
                .ignoreElement()
                .onErrorComplete();
    }

    /**
     * Counts non-deleted likes of the session that point at the question either by local id or by
     * server code. With questionId 7 and questionCode "q1", a like with QUESTION_ID 7 counts, and
     * so does one with QUESTION_ID 3 but QUESTION_SERVER_ID "q1". The notNull test keeps likes
     * without a question server id from matching through the code branch.
     */
    @Override
    public Single<Integer> countContacts(long eventId, long sessionId, long questionId, final String questionCode) {
        return store.count(QuestionLikeEntity.class)
                .where(QuestionLikeEntity.EVENT_ID.eq(eventId))
                .and(QuestionLikeEntity.SESSION_ID.eq(sessionId))
                .and(QuestionLikeEntity.DELETED.eq(false))
                .and(QuestionLikeEntity.QUESTION_ID.eq(questionId).or(QuestionLikeEntity.QUESTION_SERVER_ID.notNull().and(QuestionLikeEntity.QUESTION_SERVER_ID.eq(questionCode))))
                .get()
                .single();
    }

    /**
     * Loads the same candidate likes as countContacts, then returns the first one, in query order,
     * made by the referenced attendee.
     */
    @Override
    public Maybe<QuestionLike2> findContactMatch(long eventId, long sessionId, long questionId, final String questionCode, final String refCode, final Long refId) {
        return Single.fromCallable(() -> store.select(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(QuestionLikeEntity.EVENT_ID.eq(eventId))
                .and(QuestionLikeEntity.SESSION_ID.eq(sessionId))
                .and(QuestionLikeEntity.DELETED.eq(false))
                .and(QuestionLikeEntity.QUESTION_ID.eq(questionId).or(QuestionLikeEntity.QUESTION_SERVER_ID.notNull().and(QuestionLikeEntity.QUESTION_SERVER_ID.eq(questionCode))))
                .get()
                .toList()
        ).flatMapMaybe(list -> {
            for (final QuestionLike2 like : list) {
                // A like with an attendee id is matched only by id: with refId 42, attendeeId 42
                // matches and attendeeId 5 never does, even if its device id equals refCode.
                final boolean matchesById = like.getAttendeeId() != null && Objects.equals(like.getAttendeeId(), refId);
                // Likes without an attendee id fall back to the device id, compared with refCode
                // through Objects.equals, so a null refCode matches a null device id.
                final boolean matchesByCode = like.getAttendeeId() == null && Objects.equals(like.getDeviceId(), refCode);
                if (matchesById || matchesByCode) {
                    return Maybe.just(like);
                }
            }
            return Maybe.empty();
        });
    }

    /**
     * Soft delete of a like by local id; the row then appears in purgeContact's list.
     */
    @Override
    public Completable purgeContactById(long id) {
        return store.update(QuestionLikeEntity.class)
                .set(QuestionLikeEntity.DELETED, true)
                .where(QuestionLikeEntity.ID.eq(id))
                .get()
                .single()
                .ignoreElement();
    }
}
