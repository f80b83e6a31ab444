/*
 * Reads and writes an event's map rows (indoor maps, map info, global map pins) and Entry and
 * EntityRecord rows through a requery reactive store. The observing reads take the content locale
 * from each event that provider.observeEvent emits and switchMap to a fresh query, so a locale
 * change replaces the previous query. loadEntries joins indoor maps to map info by map id into
 * EntryRecord values. Delete methods taking an event and locale hard-delete matching rows, while
 * the list-based ones and deleteBooking hand entities to the upsert functions.
 */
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

public class EventRepository implements EventDataStore.SessionAttendeeDao {

    /**
     * Read-only triple built in loadEntries: an indoor map's id and title, with its map info image path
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
         * Only the title, without id or subtitle.
         */
        @Override
        public String toString() {
            return title;
        }

        /**
         * Equal when the other object is of the same class and all three fields match under
         * Objects.equals; hashCode mixes the same three fields, so equal records hash alike.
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
    /**
     * Source of the current event, whose content locale scopes the locale-bound queries.
     */
    private final EventDataStore.ChatRoomDao provider;

    EventRepository(final ReactiveEntityStore<Object> store, final EventDataStore.ChatRoomDao provider) {
        this.store = store;
        this.provider = provider;
    }

    /**
     * Finds the EntityRecord of an event by code, widened to ChatMessageEntity by the identity
     * map; empty when none matches.
     */
    @Override
    public Maybe<ChatMessageEntity> findAttendees(long eventId, String code) {
        ReactiveResult<EntityRecord> where = store.select(EntityRecord.class, new QueryAttribute[0])
                .where(EntityRecord.EVENT_ID.eq(eventId))
                .and(EntityRecord.CODE.eq(code))
                .get();
        return where.maybe().map(Functions.identity());
    }

    /**
     * Casts the booking to Entry, upserts it through DeleteEntityFunction and discards the saved
     * entity.
     */
    @Override
    public Completable deleteBooking(Booking booking) {
        return Single.just(booking)
                .cast(Entry.class)
                .flatMap(DeleteEntityFunction.of(store))
                .ignoreElement();
    }

    /**
     * Hard-deletes the Entry with this id; completes once the delete count is emitted.
     */
    @Override
    public Completable deleteEntryById(long entryId) {
        return store.delete(Entry.class)
                .where(Entry.ID.eq(entryId))
                .get()
                .single()
                .ignoreElement();
    }

    /**
     * The list is passed as a plain Object because the raw Function takes one; DeleteItemsFunction
     * upserts every element.
     */
    @Override
    public Completable deleteEntries(List<ChatAttendee> entries) {
        return Single.just((Object) CollectionCasts.castList(entries))
                .flatMap(DeleteItemsFunction.of(store))
                .ignoreElement();
    }

    /**
     * Hard-deletes all global map pins of the event in the given locale.
     */
    @Override
    public Completable deleteItem(long eventId, String contentLocale) {
        return store.delete(GlobalMapPinEntity.class)
                .where(GlobalMapPinEntity.EVENT_ID.eq(eventId))
                .and(GlobalMapPinEntity.CONTENT_LOCALE.eq(contentLocale))
                .get()
                .single()
                .ignoreElement();
    }

    /**
     * Upserts all items through DeleteTagsFunction and ignores the result.
     */
    @Override
    public Completable deleteTags(List<MapInfo2> items) {
        return Single.just((Object) CollectionCasts.castList(items))
                .flatMap(DeleteTagsFunction.of(store))
                .ignoreElement();
    }

    /**
     * Hard-deletes all map info rows of the event in the given locale.
     */
    @Override
    public Completable deleteLink(long eventId, String contentLocale) {
        return store.delete(MapInfoEntity.class)
                .where(MapInfoEntity.eventId.eq(eventId))
                .and(MapInfoEntity.contentLocale.eq(contentLocale))
                .get()
                .single()
                .ignoreElement();
    }

    /**
     * Upserts all items through DeleteLinksFunction and ignores the result.
     */
    @Override
    public Completable deleteLinks(List<ChatTag> items) {
        return Single.just((Object) CollectionCasts.castList(items))
                .flatMap(DeleteLinksFunction.of(store))
                .ignoreElement();
    }

    /**
     * Hard-deletes all indoor maps of the event in the given locale.
     */
    @Override
    public Completable deleteSpeaker(long eventId, String contentLocale) {
        return store.delete(IndoorMapEntity.class)
                .where(IndoorMapEntity.EVENT_ID.eq(eventId))
                .and(IndoorMapEntity.CONTENT_LOCALE.eq(contentLocale))
                .get()
                .single()
                .ignoreElement();
    }

    /**
     * For each event emission, emits the readers built from the event's indoor maps in that
     * event's locale.
     */
    @Override
    public io.reactivex.Observable<List<EventDataStore.SessionAttendeeDao.AttendeeReader>> loadEntries(long eventId) {
        return provider.observeEvent()
                .switchMap(event -> {
                    final io.reactivex.Observable<ReactiveResult<IndoorMapEntity>> indoorMaps = store
                            .select(IndoorMapEntity.class, new QueryAttribute[0])
                            .where(IndoorMapEntity.EVENT_ID.eq(eventId))
                            .and(IndoorMapEntity.CONTENT_LOCALE.eq(event.getContentLocale()))
                            .get().observableResult();

                    // combineLatest below emits nothing until both queries have produced a result,
                    // then again whenever either one does, rebuilding the whole list each time.
                    final io.reactivex.Observable<ReactiveResult<MapInfoEntity>> rooms = store
                            .select(MapInfoEntity.class, new QueryAttribute[0])
                            .where(MapInfoEntity.eventId.eq(eventId))
                            .and(MapInfoEntity.contentLocale.eq(event.getContentLocale()))
                            .get()
                            .observableResult();

                    // Indoor maps without a matching map info are skipped
                    return io.reactivex.Observable.combineLatest(indoorMaps, rooms, (indoorMapEntities, mapInfoEntities) -> {
                        final List<EventDataStore.SessionAttendeeDao.AttendeeReader> readers = new ArrayList<>();

                        // Map info rows are keyed by serverId and looked up with each indoor map's
                        // mapId: an indoor map with mapId 12 and a map info row with serverId 12
                        // and image path p yields EntryRecord(id, name, p).
                        final Map<Long, MapInfoEntity> attr = mapInfoEntities.toMap(MapInfoEntity.serverId);
                        for (final ChatTag m : indoorMapEntities.toList()) {
                            final MapInfo2 entity = attr.get(m.getMapId());
                            if (entity != null) {
                                readers.add(new EntryRecord(m.getId(), m.getName(), entity.getImagePath()));
                            }
                        }
                        return readers;
                    });
                });
    }

    /**
     * Emits the first map info row of the event with this serverId in the current locale,
     * re-querying when the event changes.
     */
    @Override
    public io.reactivex.Observable<MapInfo2> findTag(final long eventId, final long serverId) {
        return provider.observeEvent()
                .switchMap(event -> store.select(MapInfoEntity.class, new QueryAttribute[0])
                        .where(MapInfoEntity.eventId.eq(eventId))
                        .and(MapInfoEntity.serverId.eq(serverId))
                        .and(MapInfoEntity.contentLocale.eq(event.getContentLocale()))
                        .get()
                        .observableResult()
                        .map(Result::first));
    }

    /**
     * Each result is flattened into its rows, so subscribers receive the Entry with this id as
     * single items rather than a list; genesId is compared with ID.
     */
    @Override
    public io.reactivex.Observable<Booking> findBooking(long genesId) {
        return store.select(Entry.class, new QueryAttribute[0])
                .where(Entry.ID.eq(genesId))
                .get()
                .observableResult()
                .flatMap(ReactiveResult::observable);
    }

    /**
     * The event is mapped to its locale before switchMap, so each emitted locale starts a new pin
     * query and drops the old one.
     */
    @Override
    public io.reactivex.Observable<List<ChatAttendee>> loadItems(long eventId) {
        return provider.observeEvent()
                .map(Event::getContentLocale)
                .switchMap(key -> store.select(GlobalMapPinEntity.class, new QueryAttribute[0])
                        .where(GlobalMapPinEntity.EVENT_ID.eq(eventId))
                        .and(GlobalMapPinEntity.CONTENT_LOCALE.eq(key))
                        .get()
                        .observableResult()
                        .map(Result::toList)
                        .map(Transactions::castList)
                );
    }
}
