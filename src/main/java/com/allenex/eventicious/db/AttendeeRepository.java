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
 * Methods named for attendees work on QuestionEntity rows. Methods named for contacts work on
 * QuestionLikeEntity rows.
 */
final class AttendeeRepository implements EventDataStore.ThreadDao {

    private final ReactiveEntityStore<Object> store;
    private final TableChangeObserver cache;

    AttendeeRepository(
            ReactiveEntityStore<Object> store,
            TableChangeObserver cache
    ) {
        this.store = store;
        this.cache = cache;
    }

    @Override
    public Observable<List<AttendeeSummary>> listAttendees(long eventId, long sessionId) {
        // The query re-runs for change sets that include Attendee or QuestionLike2. The trigger
        // value itself is ignored.
        return Observable.b(
                Observable.c(0),
                cache.observeChangedTables()
                        .a(set -> set.contains(Attendee.class) || set.contains(QuestionLike2.class))
        )
                .j(o ->
                        store.a(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                                .a_(QuestionEntity.eventIdAttribute.b(eventId))
                                .a(QuestionEntity.sessionIdAttribute.b(sessionId))
                                .a(QuestionEntity.deletedAttribute.b(false))
                                .a(QuestionEntity.acceptedAttribute.b(true))
                                .a(QuestionEntity.syncedAttribute.P(), QuestionEntity.timestampAttribute.Q())
                                .a()
                                .h()
                                .g(result -> CollectionCasts.widenList(result.a()))
                );
    }

    @Override
    public Maybe<AttendeeSummary> loadAttendees(long eventId, long sessionId) {
        // Same filters as listAttendees: this event and session, not deleted, accepted.
        return store.a(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(QuestionEntity.eventIdAttribute.b(eventId))
                .a(QuestionEntity.sessionIdAttribute.b(sessionId))
                .a(QuestionEntity.deletedAttribute.b(false))
                .a(QuestionEntity.acceptedAttribute.b(true))
                .a(QuestionEntity.timestampAttribute.Q())
                .a(1)
                .a().f()
                .e(Functions.a());
    }

    @Override
    public a flagAttendee(long eventId, long serverId) {
        // Sets read to true on every non-deleted, accepted row of the event. The serverId argument
        // is compared with the sessionId column.
        return store.a(QuestionEntity.class)
                .a(QuestionEntity.readAttribute, true)
                .a_(QuestionEntity.eventIdAttribute.b(eventId))
                .a(QuestionEntity.sessionIdAttribute.b(serverId))
                .a(QuestionEntity.deletedAttribute.b(false))
                .a(QuestionEntity.acceptedAttribute.b(true))
                .a()
                .a()
                .b();
    }

    @Override
    public Maybe<AttendeeSummary> findContact(String code) {
        // code is compared with the serverId column, with no event filter.
        return store.a(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(QuestionEntity.serverIdAttribute.b(code))
                .a()
                .f()
                .e(Functions.a());
    }

    @Override
    public Single<List<AttendeeSummary>> listContacts(long eventId) {
        return Single.b(() -> store.a(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(QuestionEntity.eventIdAttribute.b(eventId))
                .a(QuestionEntity.serverIdAttribute.N())
                .a(QuestionEntity.deletedAttribute.b(false))
                .a()
                .a()
        ).e(Transactions::castList);
    }

    @Override
    public Single<List<AttendeeSummary>> listCancelled(long eventId) {
        // Only rows already marked deleted, such as those left by purgeAttendee.
        return Single.b(() -> store.a(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(QuestionEntity.eventIdAttribute.b(eventId))
                .a(QuestionEntity.deletedAttribute.b(true))
                .a()
                .a()
        ).e(Transactions::castList);
    }

    @Override
    public a registerAttendee(AttendeeSummary attendee, final String code, final Date ts) {
        // Order matters. The attendee row is stamped with code, date, synced and accepted and
        // saved first. Only then are its likes, matched by the attendee id, given code as their
        // questionServerId.
        return Single.a(attendee)
                .a(QuestionEntity.class)
                .c(entity -> {
                    entity.setServerId(code);
                    entity.setDate(ts);
                    entity.setSynced(true);
                    entity.setAccepted(true);
                })
                .a(ThemeStoreHolder.of(store))
                .b()
                .b(store.a(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                        .a_(QuestionLikeEntity.questionIdAttribute.b(attendee.id()))
                        .a(QuestionLikeEntity.questionServerIdAttribute.N())
                        .a()
                        .g().o()
                        .c(Observable::a)
                        .c(like -> {
                            // Each like is saved one at a time.
                            like.setQuestionServerId(code);
                            return store.b(like).b();
                        })
                        .c()
                );
    }

    @Override
    public a removeAttendee(final AttendeeSummary attendee, final String code) {
        // The row is deleted first. deleteAttendeeByCode runs afterwards, and only when code is
        // non-null.
        return deleteAttendee(attendee)
                .a(Single.a(true))
                .d(b -> code != null ? deleteAttendeeByCode(code) : Completable.a());
    }

    @Override
    public a deleteAttendee(AttendeeSummary answer) {
        // answer must be a QuestionEntity, because DeleteAttendeeFunction casts its input to that
        // type.
        return Single.a(answer)
                .a(QuestionEntity.class)
                .d(DeleteAttendeeFunction.of(store));
    }

    @Override
    public Single<AttendeeSummary> saveAttendee(AttendeeSummary attendee) {
        return Single.a(attendee)
                .a(QuestionEntity.class)
                .a(UpsertAttendeeFunction.of(store));
    }

    @Override
    public a deleteAttendeeByCode(String code) {
        // Matches every row with that serverId across all events.
        return store.b(QuestionEntity.class)
                .a_(QuestionEntity.serverIdAttribute.b(code))
                .a()
                .a()
                .b()
                .c();
    }

    @Override
    public a purgeAttendee(long id) {
        // Marks the row deleted rather than removing it; listCancelled returns such rows.
        return store.a(QuestionEntity.class)
                .a(QuestionEntity.deletedAttribute, true)
                .a_(QuestionEntity.idAttribute.b(id))
                .a()
                .a()
                .b();
    }

    @Override
    public Observable<Integer> countAttendees(long eventId, long sessionId) {
        // Counts unread, non-deleted, accepted rows by loading them and taking the list size.
        return store.a(QuestionEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(QuestionEntity.eventIdAttribute.b(eventId))
                .a(QuestionEntity.sessionIdAttribute.b(sessionId))
                .a(QuestionEntity.readAttribute.b(false))
                .a(QuestionEntity.deletedAttribute.b(false))
                .a(QuestionEntity.acceptedAttribute.b(true))
                .a()
                .h()
                .g(list -> list.a().size());
    }

    @Override
    public Maybe<QuestionLike2> findContactByCode(String code) {
        return store.a(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(QuestionLikeEntity.serverIdAttribute.b(code))
                .a()
                .f()
                .e(Functions.a());
    }

    @Override
    public Single<List<QuestionLike2>> listFavoriteContacts(long eventId) {
        return Single.b(() -> store.a(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(QuestionLikeEntity.eventIdAttribute.b(eventId))
                .a(QuestionLikeEntity.serverIdAttribute.N())
                .a(QuestionLikeEntity.questionServerIdAttribute.O())
                .a(QuestionLikeEntity.deletedAttribute.b(false))
                .a()
                .a()
        ).e(Transactions::castList);
    }

    @Override
    public Single<List<QuestionLike2>> purgeContact(long eventId) {
        // Only reads: returns the likes of the event already marked deleted.
        return Single.b(() -> store.a(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(QuestionLikeEntity.eventIdAttribute.b(eventId))
                .a(QuestionLikeEntity.deletedAttribute.b(true))
                .a()
                .a()
        ).e(Transactions::castList);
    }

    @Override
    public a updateContact(QuestionLike2 contact, String contentLocale) {
        return Single.a(contact)
                .a(QuestionLikeEntity.class)
                .c(entity -> {
                    // The contentLocale argument is stored as the server id.
                    entity.setServerId(contentLocale);
                })
                .a(QuestionLikeFunction.of(store))
                .b();
    }

    @Override
    public a removeContact(QuestionLike2 contact, String code) {
        // The contact is deleted first. deleteContactByCode runs afterwards, and only when code is
        // non-null.
        return deleteContact(contact)
                .a(Single.a(true))
                .d(b -> code != null ? deleteContactByCode(code) : Completable.a());
    }

    @Override
    public Single<QuestionLike2> saveContact(QuestionLike2 contact) {
        return Single.a(contact)
                .a(QuestionLikeEntity.class)
                .a(SaveFavoriteFunction.of(store));
    }

    @Override
    public a deleteContact(QuestionLike2 question) {
        return Single.a(question)
                .a(QuestionLikeEntity.class)
                .d(DeleteFavoriteFunction.of(store));
    }

    @Override
    public a deleteContactByCode(String code) {
        return store.b(QuestionLikeEntity.class)
                .a_(QuestionLikeEntity.serverIdAttribute.b(code))
                .a()
                .a()
                .b()
                .c();
    }

    @Override
    public Single<Integer> countContacts(long eventId, long sessionId, long questionId, final String questionCode) {
        // Uses the same questionId and questionCode condition as findContactMatch.
        return store.c(QuestionLikeEntity.class)
                .a_(QuestionLikeEntity.eventIdAttribute.b(eventId))
                .a(QuestionLikeEntity.sessionIdAttribute.b(sessionId))
                .a(QuestionLikeEntity.deletedAttribute.b(false))
                .a(QuestionLikeEntity.questionIdAttribute.b(questionId).b(QuestionLikeEntity.questionServerIdAttribute.O().a(QuestionLikeEntity.questionServerIdAttribute.b(questionCode))))
                .a()
                .a();
    }

    @Override
    public Maybe<QuestionLike2> findContactMatch(long eventId, long sessionId, long questionId, final String questionCode, final String refCode, final Long refId) {
        // Loads the candidates, then picks the first that matches, so the result order decides
        // which like wins.
        return Single.b(() -> store.a(QuestionLikeEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(QuestionLikeEntity.eventIdAttribute.b(eventId))
                .a(QuestionLikeEntity.sessionIdAttribute.b(sessionId))
                .a(QuestionLikeEntity.deletedAttribute.b(false))
                .a(QuestionLikeEntity.questionIdAttribute.b(questionId).b(QuestionLikeEntity.questionServerIdAttribute.O().a(QuestionLikeEntity.questionServerIdAttribute.b(questionCode))))
                .a()
                .a()
        ).b(list -> {
            for (final QuestionLike2 like : list) {
                // A like with a refId matches on refId alone, and its refCode is ignored. With
                // like refId 5 and refId argument 5 it matches. A null refId argument never
                // matches such a like.
                final boolean matchesById = like.refId() != null && Objects.equals(like.refId(), refId);
                // Applies only when the like has no refId. Objects.equals treats two null refCodes
                // as equal.
                final boolean matchesByCode = like.refId() == null && Objects.equals(like.refCode(), refCode);
                if (matchesById || matchesByCode) {
                    return Maybe.a(like);
                }
            }
            return Maybe.a();
        });
    }

    @Override
    public a purgeContactById(long id) {
        // Marks the like deleted rather than removing it; purgeContact lists such rows.
        return store.a(QuestionLikeEntity.class)
                .a(QuestionLikeEntity.deletedAttribute, true)
                .a_(QuestionLikeEntity.idAttribute.b(id))
                .a()
                .a()
                .b();
    }
}
