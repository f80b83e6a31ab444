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

/**
 * Repository for chat messages, event records and the stored Event. Most lookups are scoped by
 * event id, so equal message ids, uuids or logins under different events never collide.
 */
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
        // Both the event id and the message id must match; a message id alone is not enough.
        return ((ReactiveResult) ((WhereAndOr) store
                .a(EntityRecord.class, new l[0])
                .a_(EntityRecord.EVENT_ID.b(eventId))
                .a(EntityRecord.MESSAGE_ID.b(messageId)))
                .a())
                .f()
                .e(Functions.a());
    }

    /**
     * The itemId argument is matched against MESSAGE_ID, together with the event id.
     */
    @Override
    public io.reactivex.Completable markMessageDeleted(final long eventId, final String itemId) {
        return ((ReactiveScalar) ((WhereAndOr) store
                .b(EntityRecord.class)
                .a_(EntityRecord.EVENT_ID.b(eventId))
                .a(EntityRecord.MESSAGE_ID.b(itemId)))
                .a())
                .a()
                .b();
    }

    /**
     * The entity must be an EntityRecord; any other ChatMessageEntity implementation fails with
     * ClassCastException.
     */
    @Override
    public io.reactivex.Completable insertMessage(final ChatMessageEntity entity) {
        return store.a((EntityRecord) entity).b();
    }

    @Override
    public io.reactivex.Maybe<EventEntity> findEventByUuid(final long eventId, final String uuid) {
        return ((ReactiveResult) ((WhereAndOr) store
                .a(ItemRecord.class, new l[0])
                .a_(ItemRecord.EVENT_ID.b(eventId))
                .a(ItemRecord.UUID.b(uuid)))
                .a())
                .f()
                .e(Functions.a());
    }

    /**
     * The email argument is matched against the LOGIN column, within the given event only.
     */
    @Override
    public io.reactivex.Maybe<EventEntity> findEventByLogin(final long id, final String email) {
        return ((ReactiveResult) ((WhereAndOr) store
                .a(ItemRecord.class, new l[0])
                .a_(ItemRecord.EVENT_ID.b(id))
                .a(ItemRecord.LOGIN.b(email)))
                .a())
                .f()
                .e(Functions.a());
    }

    @Override
    public Single<List<EventEntity>> listEvents(final long eventId) {
        return Single.b(() -> ((ReactiveResult) store
                .a(ItemRecord.class, new l[0])
                .a_(ItemRecord.EVENT_ID.b(eventId))
                .a())
                .a()
        ).e((Function<List, List<EventEntity>>) Transactions::castList);
    }

    /**
     * Only rows of this event whose LOGIN equals the given login are affected; the uuid is applied
     * to the UUID column of those rows.
     */
    @Override
    public io.reactivex.Completable updateEventsLogins(final long eventId, final String login, final String uuid) {
        return ((ReactiveScalar) ((WhereAndOr) ((WhereAndOr) store
                .b(ItemRecord.class)
                .a_(ItemRecord.EVENT_ID.b(eventId))
                .a(ItemRecord.LOGIN.b(login)))
                .a(ItemRecord.UUID.c(uuid)))
                .a())
                .a()
                .b();
    }

    @Override
    public io.reactivex.Completable saveEvent(final EventEntity entity) {
        // The entity must be an ItemRecord; other EventEntity implementations fail the cast.
        return store.c((ItemRecord) entity).b();
    }

    @Override
    public io.reactivex.Observable<Event> observeEvent() {
        return ((ReactiveResult) store.a(NoteEntity.class, new l[0]).a(1).a())
                .h()
                .b((Function<d, io.reactivex.Observable>) ReactiveResult::g);
    }

    @Override
    public io.reactivex.Maybe<Event> getEvent() {
        return ((ReactiveResult) store
                .a(NoteEntity.class, new l[0])
                .a())
                .f()
                .e(Functions.a());
    }

    @Override
    public io.reactivex.Completable saveEvent(final Event event) {
        // The found event is ignored (notUsed). Its presence only selects the branch that runs the
        // statement over all NoteEntity rows and then writes the new event. The event must be a
        // NoteEntity in either branch.
        return getEvent().a((Function) ((Function<Event, io.reactivex.MaybeSource>) notUsed -> {
            return ((ReactiveScalar) store
                    .b(NoteEntity.class)
                    .a())
                    .a()
                    .a((Function<Integer, io.reactivex.SingleSource>) count -> store.a((NoteEntity) event))
                    .c();
        })).a(store.a((NoteEntity) event).c())
                .d(notUsed -> io.reactivex.a_2.a());
    }
}
