package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatMessageEntity;
import com.allenex.eventicious.db.entities.EntityRecord;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.EventEntity;
import com.allenex.eventicious.db.entities.ItemRecord;
import com.allenex.eventicious.db.entities.NoteEntity;

import io.reactivex.b.h;
import io.reactivex.internal.functions.Functions;
import io.reactivex.r;
import io.reactivex.s;
import io.requery.b.b;
import io.requery.b.d;
import io.requery.b.e;
import io.requery.meta.l;
import io.requery.query.ap;

import java.util.List;

/**
 * Repository for chat messages, event records and the stored Event. Most lookups are scoped by
 * event id, so equal message ids, uuids or logins under different events never collide.
 */
final class EntityRepository extends BatchOperations implements Daos.ChatRoomDao {

    private final b<Object> store;

    EntityRepository(final b<Object> store,
                     final r scheduler) {
        super(store, scheduler);

        this.store = store;
    }

    @Override
    public io.reactivex.i<ChatMessageEntity> findMessageByMessageId(final long eventId,
                                                                    final String messageId) {
        // Both the event id and the message id must match; a message id alone is not enough.
        return ((d) ((ap) store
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
    public io.reactivex.a_2 markMessageDeleted(final long eventId, final String itemId) {
        return ((e) ((ap) store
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
    public io.reactivex.a_2 insertMessage(final ChatMessageEntity entity) {
        return store.a((EntityRecord) entity).b();
    }

    @Override
    public io.reactivex.i<EventEntity> findEventByUuid(final long eventId, final String uuid) {
        return ((d) ((ap) store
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
    public io.reactivex.i<EventEntity> findEventByLogin(final long id, final String email) {
        return ((d) ((ap) store
                .a(ItemRecord.class, new l[0])
                .a_(ItemRecord.EVENT_ID.b(id))
                .a(ItemRecord.LOGIN.b(email)))
                .a())
                .f()
                .e(Functions.a());
    }

    @Override
    public s<List<EventEntity>> listEvents(final long eventId) {
        return s.b(() -> ((d) store
                .a(ItemRecord.class, new l[0])
                .a_(ItemRecord.EVENT_ID.b(eventId))
                .a())
                .a()
        ).e((h<List, List<EventEntity>>) Transactions::castList);
    }

    /**
     * Only rows of this event whose LOGIN equals the given login are affected; the uuid is applied
     * to the UUID column of those rows.
     */
    @Override
    public io.reactivex.a_2 updateEventsLogins(final long eventId, final String login, final String uuid) {
        return ((e) ((ap) ((ap) store
                .b(ItemRecord.class)
                .a_(ItemRecord.EVENT_ID.b(eventId))
                .a(ItemRecord.LOGIN.b(login)))
                .a(ItemRecord.UUID.c(uuid)))
                .a())
                .a()
                .b();
    }

    @Override
    public io.reactivex.a_2 saveEvent(final EventEntity entity) {
        // The entity must be an ItemRecord; other EventEntity implementations fail the cast.
        return store.c((ItemRecord) entity).b();
    }

    @Override
    public io.reactivex.l<Event> observeEvent() {
        return ((d) store.a(NoteEntity.class, new l[0]).a(1).a())
                .h()
                .b((h<d, io.reactivex.l>) d::g);
    }

    @Override
    public io.reactivex.i<Event> getEvent() {
        return ((d) store
                .a(NoteEntity.class, new l[0])
                .a())
                .f()
                .e(Functions.a());
    }

    @Override
    public io.reactivex.a_2 saveEvent(final Event event) {
        // The found event is ignored (notUsed). Its presence only selects the branch that runs the
        // statement over all NoteEntity rows and then writes the new event. The event must be a
        // NoteEntity in either branch.
        return getEvent().a((h) ((h<Event, io.reactivex.k>) notUsed -> {
            return ((e) store
                    .b(NoteEntity.class)
                    .a())
                    .a()
                    .a((h<Integer, io.reactivex.w>) count -> store.a((NoteEntity) event))
                    .c();
        })).a(store.a((NoteEntity) event).c())
                .d(notUsed -> io.reactivex.a_2.a());
    }
}
