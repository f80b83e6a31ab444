/*
 * Reads and writes sessions and their favorite flags through a requery ReactiveEntityStore.
 * Session reads follow the current event from ChatRoomDao.observeEvent and filter by that event's
 * content locale, so a new event emission re-runs them. The two favorite lists also restart on
 * every change to the Favorite table that TableChangeObserver reports. Favorites are filtered by
 * matching FavoriteEntity.CONTENT_LOCALE against the deviceId argument. Bulk deletes go through
 * Transactions.processInBatchesLegacy, sized by the VariableLimit field, and saveSessions deletes
 * rows by local id before inserting.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Favorite;
import com.allenex.eventicious.db.entities.FavoriteEntity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.SessionEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.query.Expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

final class SessionFavoriteDaoImpl implements EventDataStore.SessionFavoriteDao {

    private final ReactiveEntityStore<Object> dataStore;

    /**
     * Passed to Transactions.processInBatchesLegacy, which sizes the batches for the IN and NOT IN
     * deletes.
     */
    private final VariableLimit limit;

    /**
     * Source of the current Event; the four session reads take their content locale from it, while
     * saves, deletes and isFavorite do not use it.
     */
    private final EventDataStore.ChatRoomDao chatRoomDao;

    /**
     * Its change-set stream restarts the two favorite lists whenever Favorite.class is in a set.
     */
    private final TableChangeObserver observer;

    SessionFavoriteDaoImpl(final ReactiveEntityStore<Object> dataStore,
                           final VariableLimit limit,
                           final EventDataStore.ChatRoomDao chatRoomDao,
                           final TableChangeObserver observer) {
        this.dataStore = dataStore;
        this.limit = limit;
        this.chatRoomDao = chatRoomDao;
        this.observer = observer;
    }

    @Override
    public Observable<List<SessionFavoriteRecord>> observeSessionFavorites(final long eventId,
                                                                  final String deviceId) {

        // Observable.just(0) gives one trigger at subscription, so the list is built without
        // waiting for a Favorite change; each later change set containing Favorite.class is
        // another trigger. switchMap drops the previous event subscription and query on every new
        // trigger or event, so only results for the newest one reach the subscriber.
        return Observable.merge(Observable.just(0),
                        observer.observeChangedTables().filter(classes -> classes.contains(Favorite.class)))
                .switchMap(trigger -> chatRoomDao.observeEvent())
                .switchMap(event -> dataStore.select(SessionEntity.class, new io.requery.meta.QueryAttribute[0])
                        .where(SessionEntity.EVENT_ID.eq(eventId))
                        .and(SessionEntity.CONTENT_LOCALE.eq(event.getContentLocale()))
                        .orderBy(SessionEntity.START_DATE.asc(), SessionEntity.TITLE.asc())
                        .get().observableResult()
                        .map(reader -> {
                            final List<SessionFavoriteRecord> list = new ArrayList<>();

                            final Iterator iterator = reader.iterator();
                            while (iterator.hasNext()) {
                                final SessionEntity sessionEntity = (SessionEntity) iterator.next();
                                // One extra synchronous query per session, run inside map: for 30
                                // sessions in the event, 30 favorite lookups run on every
                                // emission. The session is marked favorite when at least one
                                // non-deleted SESSION favorite for this event and deviceId carries
                                // its server id.
                                final List favorites = dataStore
                                        .select(new Expression[]{FavoriteEntity.SESSION_ID})
                                        .from(new Class[]{FavoriteEntity.class})
                                        .where(FavoriteEntity.EVENT_ID.eq(eventId))
                                        .and(FavoriteEntity.DELETED.eq(false))
                                        .and(FavoriteEntity.CONTENT_LOCALE.eq(deviceId))
                                        .and(FavoriteEntity.ENTITY_TYPE.eq(Favorite.EntityType.SESSION))
                                        .and(FavoriteEntity.SESSION_ID.eq(sessionEntity.getServerId()))
                                        .get()
                                        .toList();

                                final SessionFavorite record = new SessionFavorite();
                                record.session = sessionEntity;
                                record.favorite = !favorites.isEmpty();
                                list.add(record);
                            }

                            return list;
                        }));
    }

    @Override
    public Observable<List<SessionFavoriteRecord>> loadSessionFavorites(final long eventId,
                                                               final String deviceId) {

        // Uses the same triggers as observeSessionFavorites, but the inner join keeps only
        // sessions with a matching non-deleted SESSION favorite for this event and deviceId. That
        // is why every record's flag is set to true below, and why a session matched by two
        // favorite rows appears twice.
        return Observable.merge(Observable.just(0),
                        observer.observeChangedTables().filter(classes -> classes.contains(Favorite.class)))
                .switchMap(trigger -> chatRoomDao.observeEvent())
                .switchMap(event -> dataStore.select(SessionEntity.class, new io.requery.meta.QueryAttribute[0])
                        .join(FavoriteEntity.class)
                        .on(FavoriteEntity.SESSION_ID.eq(SessionEntity.SERVER_ID))
                        .and(FavoriteEntity.DELETED.eq(false))
                        .and(FavoriteEntity.CONTENT_LOCALE.eq(deviceId))
                        .and(FavoriteEntity.EVENT_ID.eq(eventId))
                        .and(FavoriteEntity.ENTITY_TYPE.eq(Favorite.EntityType.SESSION))
                        .where(SessionEntity.EVENT_ID.eq(eventId))
                        .and(SessionEntity.CONTENT_LOCALE.eq(event.getContentLocale()))
                        .orderBy(SessionEntity.START_DATE.asc(), SessionEntity.TITLE.asc())
                        .get().observableResult()
                        .map(reader -> {
                            final List<SessionFavoriteRecord> list = new ArrayList<>();

                            final Iterator iterator = reader.iterator();
                            while (iterator.hasNext()) {
                                final SessionEntity sessionEntity = (SessionEntity) iterator.next();
                                final SessionFavorite record = new SessionFavorite();
                                record.session = sessionEntity;
                                record.favorite = true;
                                list.add(record);
                            }

                            return list;
                        }));
    }

    @Override
    public Observable<Session> findSession(final long id) {

        // Re-queries on every event emission and flattens each result into single Session
        // emissions, so a subscriber gets the session again after each event change and nothing
        // when no row matches that locale.
        return chatRoomDao.observeEvent()
                .switchMap(event -> dataStore.select(SessionEntity.class, new io.requery.meta.QueryAttribute[0])
                        .where(SessionEntity.SERVER_ID.eq(id))
                        .and(SessionEntity.CONTENT_LOCALE.eq(event.getContentLocale()))
                        .get().observableResult()
                        .flatMap(ReactiveResult::observable));
    }

    @Override
    public Maybe<Session> findOptional(final long sessionId) {

        // Only the first event is used, so this finishes after one lookup. It is empty when
        // observeEvent completes without emitting, or when no session with that server id exists
        // in the event's locale.
        return chatRoomDao.observeEvent()
                .firstElement()
                .flatMap(event -> dataStore
                        .select(SessionEntity.class, new io.requery.meta.QueryAttribute[0])
                        .where(SessionEntity.SERVER_ID.eq(sessionId))
                        .and(SessionEntity.CONTENT_LOCALE.eq(event.getContentLocale()))
                        .get().maybe());
    }

    /**
     * Collects each session's local id from getId, not its server id, so rows are matched on
     * SessionEntity.ID.
     */
    private io.reactivex.Single deleteSessionsByIds(final Collection<Session> sessions) {

        // batched so that the IN clause stays within the SQLite variable limit
        return Observable.fromIterable(sessions)
                .map(Session::getId)
                .toList()
                .flatMap(ids -> Transactions.processInBatchesLegacy(batch -> dataStore.delete(SessionEntity.class)
                                                        .where(SessionEntity.ID.in(batch))
                                                        .get()
                                                        .single()
                        , ids
                        , 2
                        , limit));
    }

    /**
     * Removes every session of the event whose CONTENT_LOCALE equals deviceId; deleteSessions uses
     * it when given no ids.
     */
    private io.reactivex.Single deleteSessionsForEvent(final long eventId,
                                                  final String deviceId) {

        return dataStore
                .delete(SessionEntity.class)
                .where(SessionEntity.EVENT_ID.eq(eventId))
                .and(SessionEntity.CONTENT_LOCALE.eq(deviceId))
                .get()
                .single();
    }

    @Override
    public io.reactivex.Completable deleteSessions(final Collection<Long> sessionIds,
                                         final long eventId, final String deviceId) {

        // An empty id collection removes all of the event's sessions for deviceId. Otherwise each
        // batch deletes the event's sessions for deviceId whose server id is outside that batch,
        // and ignoreElement drops the per-batch results.
        return sessionIds.isEmpty() ?
                deleteSessionsForEvent(eventId, deviceId).ignoreElement() :

                // batched so that the IN clause stays within the SQLite variable limit
                Transactions.processInBatchesLegacy(batch -> dataStore
                        .delete(SessionEntity.class)
                        .where(SessionEntity.EVENT_ID.eq(eventId))
                        .and(SessionEntity.CONTENT_LOCALE.eq(deviceId))
                        .and(SessionEntity.SERVER_ID.notIn(batch))
                        .get()
                        .single(), sessionIds, 2, limit).ignoreElement();
    }

    @Override
    public io.reactivex.Completable saveSessions(final Collection<Session> sessions) {

        // Single.concat subscribes to the insert only after the delete succeeds, so rows with
        // these ids are gone before they are inserted again. toList waits for both results, and
        // ignoreElement keeps only completion or error.
        return io.reactivex.Single.just((Object) CollectionCasts.castCollection(sessions)).flatMap(sessionEntities ->
                io.reactivex.Single.concat(
                        deleteSessionsByIds(sessions),
                        dataStore.insert((Collection) sessionEntities))
                        .toList()
        ).ignoreElement();
    }

    @Override
    public io.reactivex.Single<Boolean> isFavorite(final Session session,
                                              final String deviceId) {
        // Any matching row maps to true, and an empty result falls back to false through
        // toSingle(false), so a missing favorite gives false rather than an error.
        return dataStore.select(FavoriteEntity.class, new io.requery.meta.QueryAttribute[0])
                .where(FavoriteEntity.EVENT_ID.eq(session.getEventId()))
                .and(FavoriteEntity.DELETED.eq(false))
                .and(FavoriteEntity.CONTENT_LOCALE.eq(deviceId))
                .and(FavoriteEntity.SESSION_ID.eq(session.getServerId()))
                .and(FavoriteEntity.ENTITY_TYPE.eq(Favorite.EntityType.SESSION))
                .get()
                .maybe()
                .map(item -> true)
                .toSingle(false);
    }

    /**
     * Mutable record filled in by the two list queries; equals and hashCode both use the session
     * and the flag, so two records are equal only when both match.
     */
    static final class SessionFavorite implements SessionFavoriteRecord {

        Session session;

        boolean favorite;

        @Override
        public Session getSession() {
            return session;
        }

        @Override
        public boolean isFavorite() {
            return favorite;
        }

        @Override
        public boolean equals(final Object o) {

            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final SessionFavorite that = (SessionFavorite) o;
            return favorite == that.favorite &&
                    Objects.equals(session, that.session);
        }

        @Override
        public int hashCode() {
            return Objects.hash(session, favorite);
        }
    }
}
