/*
 * Reactive queries over three entity tables: chat messages stored as EntityRecord, event rows
 * stored as ItemRecord, and a NoteEntity table that saveEvent keeps to one row. Each method builds
 * a requery query on the shared store and exposes the outcome as a Maybe, Single, Observable or
 * Completable. Interface types are cast to the concrete entity classes before writing, so callers
 * must pass those entities.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatMessageEntity;
import com.allenex.eventicious.db.entities.EntityRecord;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.EventEntity;
import com.allenex.eventicious.db.entities.ItemRecord;
import com.allenex.eventicious.db.entities.NoteEntity;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.reactivex.ReactiveScalar;
import io.requery.meta.QueryAttribute;
import io.requery.query.WhereAndOr;

import java.util.List;

final class EntityRepository extends BatchOperations implements EventDataStore.ChatRoomDao {

    private final ReactiveEntityStore<Object> store;

    EntityRepository(final ReactiveEntityStore<Object> store,
                     final Scheduler scheduler) {
        super(store, scheduler);

        this.store = store;
    }

    @Override
    public io.reactivex.Maybe<ChatMessageEntity> findMessageByMessageId(final long eventId,
                                                                    final String messageId) {
        // maybe() yields the first matching row or completes empty; the identity map only widens
        // the raw result type.
        return ((ReactiveResult) ((WhereAndOr) store
                .select(EntityRecord.class, new QueryAttribute[0])
                .where(EntityRecord.EVENT_ID.eq(eventId))
                .and(EntityRecord.MESSAGE_ID.eq(messageId)))
                .get())
                .maybe()
                .map(Functions.identity());
    }

    @Override
    public io.reactivex.Completable markMessageDeleted(final long eventId, final String itemId) {
        // Removes the matching rows rather than flagging them. The Single carries the count of
        // deleted rows, which is then dropped.
        return ((ReactiveScalar) ((WhereAndOr) store
                .delete(EntityRecord.class)
                .where(EntityRecord.EVENT_ID.eq(eventId))
                .and(EntityRecord.MESSAGE_ID.eq(itemId)))
                .get())
                .single()
                .ignoreElement();
    }

    @Override
    public io.reactivex.Completable insertMessage(final ChatMessageEntity entity) {
        // The cast requires the ChatMessageEntity to be an EntityRecord, or it throws
        // ClassCastException.
        return store.insert((EntityRecord) entity).ignoreElement();
    }

    @Override
    public io.reactivex.Maybe<EventEntity> findEventByUuid(final long eventId, final String uuid) {
        return ((ReactiveResult) ((WhereAndOr) store
                .select(ItemRecord.class, new QueryAttribute[0])
                .where(ItemRecord.EVENT_ID.eq(eventId))
                .and(ItemRecord.UUID.eq(uuid)))
                .get())
                .maybe()
                .map(Functions.identity());
    }

    @Override
    public io.reactivex.Maybe<EventEntity> findEventByLogin(final long id, final String email) {
        return ((ReactiveResult) ((WhereAndOr) store
                .select(ItemRecord.class, new QueryAttribute[0])
                .where(ItemRecord.EVENT_ID.eq(id))
                .and(ItemRecord.LOGIN.eq(email)))
                .get())
                .maybe()
                .map(Functions.identity());
    }

    @Override
    public Single<List<EventEntity>> listEvents(final long eventId) {
        // fromCallable defers the query until subscription and turns a query exception into an
        // error signal.
        return Single.fromCallable(() -> ((ReactiveResult) store
                .select(ItemRecord.class, new QueryAttribute[0])
                .where(ItemRecord.EVENT_ID.eq(eventId))
                .get())
                .toList()
        ).map((Function<List, List<EventEntity>>) Transactions::castList);
    }

    @Override
    public io.reactivex.Completable updateEventsLogins(final long eventId, final String login, final String uuid) {
        // Deletes every other row that shares this event and login. Example: event 5, login "a",
        // uuid "x" keeps (5,"a","x") and removes (5,"a","y"); rows with another login stay.
        return ((ReactiveScalar) ((WhereAndOr) ((WhereAndOr) store
                .delete(ItemRecord.class)
                .where(ItemRecord.EVENT_ID.eq(eventId))
                .and(ItemRecord.LOGIN.eq(login)))
                .and(ItemRecord.UUID.ne(uuid)))
                .get())
                .single()
                .ignoreElement();
    }

    @Override
    public io.reactivex.Completable saveEvent(final EventEntity entity) {
        return store.upsert((ItemRecord) entity).ignoreElement();
    }

    @Override
    public io.reactivex.Observable<Event> observeEvent() {
        // observableResult emits a fresh result each time the table changes, and flatMap flattens
        // each result into its rows. Subscribers therefore see the current first note after every
        // change.
        return ((ReactiveResult) store.select(NoteEntity.class, new QueryAttribute[0]).limit(1).get())
                .observableResult()
                .flatMap((Function<ReactiveResult, io.reactivex.Observable>) ReactiveResult::observable);
    }

    @Override
    public io.reactivex.Maybe<Event> getEvent() {
        return ((ReactiveResult) store
                .select(NoteEntity.class, new QueryAttribute[0])
                .get())
                .maybe()
                .map(Functions.identity());
    }

    @Override
    public io.reactivex.Completable saveEvent(final Event event) {
        // If a row exists, every NoteEntity row is deleted before the insert, which keeps the
        // table at one row; if none exists, switchIfEmpty inserts directly. The final
        // flatMapCompletable just completes once either path finishes.
        return getEvent().flatMap((Function) ((Function<Event, io.reactivex.MaybeSource>) notUsed -> {
            return ((ReactiveScalar) store
                    .delete(NoteEntity.class)
                    .get())
                    .single()
                    .flatMap((Function<Integer, io.reactivex.SingleSource>) count -> store.insert((NoteEntity) event))
                    .toMaybe();
        })).switchIfEmpty(store.insert((NoteEntity) event).toMaybe())
                .flatMapCompletable(notUsed -> io.reactivex.Completable.complete());
    }
}
