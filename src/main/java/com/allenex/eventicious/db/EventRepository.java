package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Booking;
import com.allenex.eventicious.db.entities.ChatAttendee;
import com.allenex.eventicious.db.entities.ChatMessageEntity;
import com.allenex.eventicious.db.entities.ChatTag;
import com.allenex.eventicious.db.entities.EntityRecord;
import com.allenex.eventicious.db.entities.Entry;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.GlobalMapPinEntity;
import com.allenex.eventicious.db.entities.IndoorMapEntity;
import com.allenex.eventicious.db.entities.LocationEntity;
import com.allenex.eventicious.db.entities.MapInfo2;
import com.allenex.eventicious.db.entities.MapInfoEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.meta.QueryAttribute;
import io.requery.query.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Data access for several entity types. Each query is scoped by event id and, for most types, by
 * the current event's content locale.
 */
public class EventRepository implements EventDataStore.SessionAttendeeDao {

    /**
     * Read-only triple built in loadEntries: an indoor map's id and title, with its map info name
     * as the subtitle.
     */
    private static class EntryRecord implements EventDataStore.SessionAttendeeDao.AttendeeReader {

        final String id;
        final String title;
        final String subtitle;

        EntryRecord(final String id, final String title, final String subtitle) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
        }

        @Override
        public String id() {
            return id;
        }

        @Override
        public String title() {
            return title;
        }

        @Override
        public String subtitle() {
            return subtitle;
        }

        /**
         * Yields the title alone; id and subtitle are left out.
         */
        @Override
        public String toString() {
            return title;
        }

        /**
         * All three fields take part, compared null-safely, so two records with equal text but
         * different ids are not equal. hashCode uses the same three fields to stay consistent.
         */
        @Override
        public boolean equals(final Object o) {
            boolean equal = true;
            if (this != o) {
                if (o == null || getClass() != o.getClass()) {
                    equal = false;
                } else {
                    final EntryRecord that = (EntryRecord) o;
                    if (!Objects.equals(id, that.id) || !Objects.equals(title, that.title) || !Objects.equals(subtitle, that.subtitle)) {
                        equal = false;
                    }
                }
            }
            return equal;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, title, subtitle);
        }
    }

    private final ReactiveEntityStore<Object> store;
    private final EventDataStore.ChatRoomDao provider;

    EventRepository(final ReactiveEntityStore<Object> store, final EventDataStore.ChatRoomDao provider) {
        this.store = store;
        this.provider = provider;
    }

    @Override
    public Maybe<ChatMessageEntity> findAttendees(long eventId, String code) {
        // Matches on both EVENT_ID and CODE.
        ReactiveResult<EntityRecord> where = store.a(EntityRecord.class, new l[0])
                .a_(EntityRecord.EVENT_ID.b(eventId))
                .a(EntityRecord.CODE.b(code))
                .a();
        return where.f().e(Functions.a());
    }

    @Override
    public a deleteBooking(Booking booking) {
        // The booking is handed on as an Entry, because DeleteEntityFunction casts its input to
        // Entry.
        return Single.a(booking)
                .a(Entry.class)
                .a(DeleteEntityFunction.of(store))
                .b();
    }

    @Override
    public a deleteEntryById(long entryId) {
        // Matches on ID alone, with no event or locale filter.
        return store.b(Entry.class)
                .a_(Entry.ID.b(entryId))
                .a()
                .a()
                .b();
    }

    @Override
    public a deleteEntries(List<ChatAttendee> entries) {
        return Single.a((Object) CollectionCasts.castList(entries))
                .a(DeleteItemsFunction.of(store))
                .b();
    }

    @Override
    public a deleteItem(long eventId, String contentLocale) {
        return store.b(GlobalMapPinEntity.class)
                .a_(GlobalMapPinEntity.EVENT_ID.b(eventId))
                .a(GlobalMapPinEntity.CONTENT_LOCALE.b(contentLocale))
                .a()
                .a()
                .b();
    }

    @Override
    public a deleteTags(List<MapInfo2> items) {
        return Single.a((Object) CollectionCasts.castList(items))
                .a(DeleteTagsFunction.of(store))
                .b();
    }

    @Override
    public a deleteLink(long eventId, String contentLocale) {
        return store.b(MapInfoEntity.class)
                .a_(LocationEntity.eventId.b(eventId))
                .a(LocationEntity.contentLocale.b(contentLocale))
                .a()
                .a()
                .b();
    }

    @Override
    public a deleteLinks(List<ChatTag> items) {
        return Single.a((Object) CollectionCasts.castList(items))
                .a(DeleteLinksFunction.of(store))
                .b();
    }

    @Override
    public a deleteSpeaker(long eventId, String contentLocale) {
        return store.b(IndoorMapEntity.class)
                .a_(LocationEntity.eventId.b(eventId))
                .a(LocationEntity.contentLocale.b(contentLocale))
                .a()
                .a()
                .b();
    }

    /**
     * Both queries use the same event id and the current event's locale. Their results are joined
     * in memory, not in SQL.
     */
    @Override
    public io.reactivex.Observable<List<EventDataStore.SessionAttendeeDao.AttendeeReader>> loadEntries(long eventId) {
        return provider.observeCurrentEvent()
                .b(event -> {
                    final io.reactivex.Observable<Result<IndoorMapEntity>> indoorMaps = store
                            .a(IndoorMapEntity.class, new l[0])
                            .a_(IndoorMapEntity.EVENT_ID.b(eventId))
                            .a(IndoorMapEntity.CONTENT_LOCALE.b(event.contentLocale()))
                            .a().h();

                    final io.reactivex.Observable<Result<MapInfoEntity>> rooms = store
                            .a(MapInfoEntity.class, new l[0])
                            .a_(MapInfoEntity.eventId.b(eventId))
                            .a(MapInfoEntity.contentLocale.b(event.contentLocale()))
                            .a()
                            .h();

                    // Indoor maps without a matching map info are skipped
                    return io.reactivex.l.a(indoorMaps, rooms, (indoorMapEntities, mapInfoEntities) -> {
                        final List<EventDataStore.SessionAttendeeDao.AttendeeReader> readers = new ArrayList<>();

                        // Keyed by the map info serverId. Each indoor map is looked up by its
                        // mapServerId.
                        final Map<Long, MapInfoEntity> attr = mapInfoEntities.a(MapInfoEntity.serverId);
                        // The order of the indoor map results sets the order of the returned list.
                        for (final ChatTag m : indoorMapEntities.a()) {
                            final MapInfo2 entity = attr.get(m.mapServerId());
                            if (entity != null) {
                                readers.add(new EntryRecord(m.id(), m.title(), entity.name()));
                            }
                        }
                        return readers;
                    });
                });
    }

    /**
     * Matches event id, serverId and the current event's locale together.
     */
    @Override
    public io.reactivex.Observable<MapInfo2> findTag(final long eventId, final long serverId) {
        return provider.observeCurrentEvent()
                .b(event -> store.a(MapInfoEntity.class, new l[0])
                        .a_(MapInfoEntity.eventId.b(eventId))
                        .a(MapInfoEntity.serverId.b(serverId))
                        .a(MapInfoEntity.contentLocale.b(event.contentLocale()))
                        .a()
                        .h()
                        .g(Result::b));
    }

    /**
     * genesId is compared with Entry.ID.
     */
    @Override
    public io.reactivex.Observable<Booking> findBooking(long genesId) {
        return store.a(Entry.class, new l[0])
                .a_(Entry.ID.b(genesId))
                .a()
                .h()
                .b(ReactiveResult::g);
    }

    @Override
    public io.reactivex.Observable<List<ChatAttendee>> loadItems(long eventId) {
        // Only the content locale of each event is kept, and the pin query is rebuilt for each
        // locale.
        return provider.observeCurrentEvent()
                .g(Event::contentLocale)
                .j(key -> store.a(GlobalMapPinEntity.class, new l[0])
                        .a_(GlobalMapPinEntity.EVENT_ID.b(eventId))
                        .a(GlobalMapPinEntity.CONTENT_LOCALE.b(key))
                        .a()
                        .h()
                        .g(Result::a)
                        .g(Transactions::castList)
                );
    }
}
