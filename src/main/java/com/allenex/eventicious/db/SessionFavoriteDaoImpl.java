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

/**
 * Sessions are filtered by the content locale of the event from chatRoomDao. Favorites are
 * filtered by the deviceId argument against their CONTENT_LOCALE column.
 */
final class SessionFavoriteDaoImpl implements EventDataStore.SessionFavoriteDao {

    private final ReactiveEntityStore<Object> dataStore;

    private final VariableLimit limit;

    private final EventDataStore.ChatRoomDao chatRoomDao;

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

        // The predicate passes only change sets that contain Favorite.class. A change that touches
        // sessions alone does not trigger a rebuild.
        return Observable.b(Observable.c(0),
                        observer.observeChangedTables().a(classes -> classes.contains(Favorite.class)))
                .j(trigger -> chatRoomDao.observeEvent())
                .j(event -> dataStore.a(SessionEntity.class, new io.requery.meta.QueryAttribute[0])
                        .a_(SessionEntity.EVENT_ID.b(eventId))
                        .a(SessionEntity.CONTENT_LOCALE.b(event.getContentLocale()))
                        .a(SessionEntity.START_DATE.P(), SessionEntity.TITLE.P())
                        .a().h()
                        .g(reader -> {
                            final List<SessionFavoriteRecord> list = new ArrayList<>();

                            final Iterator iterator = reader.d();
                            while (iterator.hasNext()) {
                                final SessionEntity sessionEntity = (SessionEntity) iterator.next();
                                // Runs one Favorite query per session row. It selects non-deleted
                                // session favorites of this event whose SESSION_ID equals the
                                // session's server id.
                                final List favorites = dataStore
                                        .a(new k[]{FavoriteEntity.SESSION_ID})
                                        .a(new Class[]{FavoriteEntity.class})
                                        .a_(FavoriteEntity.EVENT_ID.b(eventId))
                                        .a(FavoriteEntity.DELETED.b(false))
                                        .a(FavoriteEntity.CONTENT_LOCALE.b(deviceId))
                                        .a(FavoriteEntity.TYPE.b(Favorite.EntityType.SESSION))
                                        .a(FavoriteEntity.SESSION_ID.b(sessionEntity.getServerId()))
                                        .a()
                                        .a();

                                final SessionFavorite record = new SessionFavorite();
                                record.session = sessionEntity;
                                // One or several matching rows give true; no matching row gives
                                // false.
                                record.favorite = !favorites.isEmpty();
                                list.add(record);
                            }

                            return list;
                        }));
    }

    @Override
    public Observable<List<SessionFavoriteRecord>> loadSessionFavorites(final long eventId,
                                                               final String deviceId) {

        // Uses the same triggers as observeSessionFavorites, but the Favorite conditions are part
        // of the session query itself.
        return Observable.b(Observable.c(0),
                        observer.observeChangedTables().a(classes -> classes.contains(Favorite.class)))
                .j(trigger -> chatRoomDao.observeEvent())
                .j(event -> dataStore.a(SessionEntity.class, new io.requery.meta.QueryAttribute[0])
                        .a(FavoriteEntity.class)
                        .a(FavoriteEntity.SESSION_ID.b(SessionEntity.SERVER_ID))
                        .a(FavoriteEntity.DELETED.b(false))
                        .a(FavoriteEntity.CONTENT_LOCALE.b(deviceId))
                        .a(FavoriteEntity.EVENT_ID.b(eventId))
                        .a(FavoriteEntity.TYPE.b(Favorite.EntityType.SESSION))
                        .a_(SessionEntity.EVENT_ID.b(eventId))
                        .a(SessionEntity.CONTENT_LOCALE.b(event.getContentLocale()))
                        .a(SessionEntity.START_DATE.P(), SessionEntity.TITLE.P())
                        .a().h()
                        .g(reader -> {
                            final List<SessionFavoriteRecord> list = new ArrayList<>();

                            final Iterator iterator = reader.d();
                            while (iterator.hasNext()) {
                                final SessionEntity sessionEntity = (SessionEntity) iterator.next();
                                final SessionFavorite record = new SessionFavorite();
                                record.session = sessionEntity;
                                // The Favorite conditions in the query admit only favorited
                                // sessions, so no per-row check is needed.
                                record.favorite = true;
                                list.add(record);
                            }

                            return list;
                        }));
    }

    @Override
    public Observable<Session> findSession(final long id) {

        // Looks the session up by server id, not local ID, within the current event's content
        // locale.
        return chatRoomDao.observeEvent()
                .j(event -> dataStore.a(SessionEntity.class, new io.requery.meta.QueryAttribute[0])
                        .a_(SessionEntity.SERVER_ID.b(id))
                        .a(SessionEntity.CONTENT_LOCALE.b(event.getContentLocale()))
                        .a().h()
                        .b(ReactiveResult::g));
    }

    @Override
    public Maybe<Session> findOptional(final long sessionId) {

        // Uses the same server id and content locale filters as findSession.
        return chatRoomDao.observeEvent()
                .j()
                .a(event -> dataStore
                        .a(SessionEntity.class, new io.requery.meta.QueryAttribute[0])
                        .a_(SessionEntity.SERVER_ID.b(sessionId))
                        .a(SessionEntity.CONTENT_LOCALE.b(event.getContentLocale()))
                        .a().f());
    }

    /**
     * Deletes by local ID (Session::getId), unlike deleteSessions, which matches SERVER_ID.
     */
    private io.reactivex.Single deleteSessionsByIds(final Collection<Session> sessions) {

        // batched so that the IN clause stays within the SQLite variable limit
        return Observable.a(sessions)
                .g(Session::getId)
                .o()
                .a(ids -> Transactions.processInBatchesLegacy(batch -> dataStore.b(SessionEntity.class)
                                                        .a_(SessionEntity.ID.a(batch))
                                                        .a()
                                                        .a()
                        , ids
                        , 2
                        , limit));
    }

    /**
     * The deviceId argument is matched against CONTENT_LOCALE.
     */
    private io.reactivex.Single deleteSessionsForEvent(final long eventId,
                                                  final String deviceId) {

        return dataStore
                .b(SessionEntity.class)
                .a_(SessionEntity.EVENT_ID.b(eventId))
                .a(SessionEntity.CONTENT_LOCALE.b(deviceId))
                .a()
                .a();
    }

    @Override
    public io.reactivex.Completable deleteSessions(final Collection<Long> sessionIds,
                                         final long eventId, final String deviceId) {

        // An empty collection does not mean "delete nothing": it removes every session of the
        // event and locale.
        return sessionIds.isEmpty() ?
                deleteSessionsForEvent(eventId, deviceId).b() :

                // batched so that the IN clause stays within the SQLite variable limit
                Transactions.processInBatchesLegacy(batch -> dataStore
                        .b(SessionEntity.class)
                        .a_(SessionEntity.EVENT_ID.b(eventId))
                        .a(SessionEntity.CONTENT_LOCALE.b(deviceId))
                        .a(SessionEntity.SERVER_ID.b(batch))
                        .a()
                        .a(), sessionIds, 2, limit).b();
    }

    @Override
    public io.reactivex.Completable saveSessions(final Collection<Session> sessions) {

        return io.reactivex.s.a((Object) CollectionCasts.cast(sessions)).a(sessionEntities ->
                io.reactivex.s.a(
                        deleteSessionsByIds(sessions),
                        dataStore.a((Collection) sessionEntities))
                        .c()
        ).b();
    }

    @Override
    public io.reactivex.Single<Boolean> isFavorite(final Session session,
                                              final String deviceId) {
        // Matches on the session's event id and server id. A found row maps to true whatever its
        // contents.
        return dataStore.a(FavoriteEntity.class, new io.requery.meta.QueryAttribute[0])
                .a_(FavoriteEntity.EVENT_ID.b(session.getEventId()))
                .a(FavoriteEntity.DELETED.b(false))
                .a(FavoriteEntity.CONTENT_LOCALE.b(deviceId))
                .a(FavoriteEntity.SESSION_ID.b(session.getServerId()))
                .a(FavoriteEntity.TYPE.b(Favorite.EntityType.SESSION))
                .a()
                .f()
                .e(item -> true)
                .c(false);
    }

    /**
     * Fields are assigned once, before the record is added to the list. equals and hashCode read
     * both fields, so changing either after the record enters a hash-based collection would make
     * it unfindable.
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
