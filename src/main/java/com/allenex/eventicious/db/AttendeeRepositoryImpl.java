/*
 * Attendee queries over a reactive requery store. Most observe methods first switch onto the
 * current event from connectionProvider, and the list queries also restart when changedTables
 * reports a commit touching Favorite or Attendee. List queries select a fixed column set, either
 * left-joined to or driven by the owner's favorites, and each tuple is turned into an AttendeeRow
 * by rowMapper inside a MappingIterator. Search terms become a case-insensitive LIKE filter that
 * every term must satisfy. Writes delete by unique key in batches or upsert whole lists.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.AttendeeEntity;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.Favorite;
import com.allenex.eventicious.db.entities.FavoriteEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.meta.QueryAttribute;
import io.requery.query.function.Substr;
import io.requery.query.Result;
import io.requery.query.Return;
import io.requery.query.Selection;
import io.requery.query.Tuple;
import io.requery.query.WhereAndOr;
import io.requery.query.DistinctSelection;
import io.requery.query.Expression;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

final class AttendeeRepositoryImpl implements EventDataStore.AttendeeDao {
    /**
     * Upper-cased title, then upper-cased first name. Every list query sorts by these, so ordering
     * ignores letter case.
     */
    private final static Expression<?>[] searchColumns =
            {AttendeeEntity.TITLE.upper(), AttendeeEntity.FIRST_NAME.upper()};

    /**
     * The columns buildSearchCondition scans. Each term is compared with the upper-cased value of
     * all seven.
     */
    private final static List<QueryAttribute<?, ?>> searchColumnList = Arrays.asList(
            AttendeeEntity.FIRST_NAME,
            AttendeeEntity.TITLE,
            AttendeeEntity.LAST_NAME,
            AttendeeEntity.POSITION,
            AttendeeEntity.COMPANY,
            AttendeeEntity.DESCRIPTION,
            AttendeeEntity.TAGS);

    /**
     * Has no state, so one instance is shared. Each tuple still gets a fresh AttendeeRow.
     */
    private final static Converter<Tuple, AttendeeRecord> rowMapper =
            new AttendeeRecordMapper();

    private final ReactiveEntityStore<Object> dataStore;
    private final VariableLimit scheduler;
    private final EventDataStore.ChatRoomDao connectionProvider;
    /**
     * Emits the sets of entity types in committed transactions. queryFavoriteRows and
     * queryByIdsAndRoles restart on sets that contain Favorite, and queryAttendeeRows restarts on
     * sets that contain Attendee.
     */
    private final TableChangeObserver changedTables;

    AttendeeRepositoryImpl(final ReactiveEntityStore<Object> dataStore,
                           final VariableLimit scheduler,
                           final EventDataStore.ChatRoomDao connectionProvider,
                           final TableChangeObserver changedTables) {
        this.dataStore = dataStore;
        this.scheduler = scheduler;
        this.connectionProvider = connectionProvider;
        this.changedTables = changedTables;
    }

    @Override
    public Single<Long> getLatestTimestamp(final long eventId, final String attendeeKey) {
        // fromCallable runs the blocking query at subscription time. It takes the single newest
        // row by TIMESTAMP for the event id and key and returns that row's getUpdatedAt. A null or
        // empty list yields 0L instead of an error.
        return Single.fromCallable(() ->
                dataStore.select(AttendeeEntity.class, new QueryAttribute[0])
                        .where(AttendeeEntity.EVENT_ID.eq(eventId).and(AttendeeEntity.EVENT_KEY.eq(attendeeKey)))
                        .orderBy(AttendeeEntity.TIMESTAMP.desc())
                        .limit(1).get().toList())
                .map(list -> list != null && !list.isEmpty() ?
                        list.get(0).getUpdatedAt() : 0L);
    }

    @Override
    public io.reactivex.Observable<Attendee> observeAttendee(final long eventId) {
        // Each new event restarts the query with that event's key. The flatMap flattens each
        // result, so a result with several rows emits them one by one as separate Attendee items.
        return connectionProvider.observeEvent()
                .switchMap(event -> selectByEventAndText(event.getKey(), eventId)
                        .get().observableResult()
                        .flatMap(ReactiveResult::observable));
    }

    @Override
    public Maybe<Attendee> findAttendee(final long eventId) {
        // Takes one event from getEvent rather than the stream, so it completes after a single
        // lookup. map(x -> x) widens AttendeeEntity to Attendee.
        return connectionProvider.getEvent()
                .flatMap(event -> selectByEventAndText(event.getKey(), eventId)
                        .get().maybe().map(x -> x));
    }

    @Override
    public Maybe<Attendee> findAttendeeById(final long eventId) {
        // Matches only AttendeeEntity.ID against the argument, with no event key condition.
        return selectByEvent(eventId)
                .get().maybe().map(x -> x);
    }

    @Override
    public Maybe<Attendee> findAttendeeByKey(final long eventId, final String attendeeKey) {
        return selectByEventAndText(attendeeKey, eventId)
                .get().maybe().map(x -> x);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> observeAttendees(final long eventId, final String eventKey) {
        // Uses the left-joined attendee query, so every attendee in the given roles appears and
        // each carries a favorite flag.
        return queryFavoriteRows(eventId, EnumSet.allOf(Attendee.Role.class), eventKey);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> observeSpeakers(final long eventId, final String eventKey) {
        // Same query as observeAttendees, restricted to the SPEAKER role.
        return queryFavoriteRows(eventId, EnumSet.of(Attendee.Role.SPEAKER), eventKey);
    }

    private io.reactivex.Observable<Iterator<AttendeeRecord>> queryFavoriteRows(final long eventId,
                                                                       final Set<Attendee.Role> roles,
                                                                       final String eventKey) {
        // Merging with just(0) gives an immediate first run, then another run for every commit
        // that contains Favorite. Each trigger re-subscribes to observeEvent, and switchMap
        // cancels the previous query. Passing -1L and an empty term list means the only id filter
        // is ID != -1, and buildSearchCondition adds no search clause.
        return io.reactivex.Observable.merge(io.reactivex.Observable.just(0), changedTables.observeChangedTables()
                .filter(set -> set.contains(Favorite.class)))
                .switchMap(z -> connectionProvider.observeEvent())
                .switchMap(event -> buildAttendeeQuery(event.getKey(), eventId, -1L, roles, Collections.emptyList(), eventKey)
                        .get().observableResult()
                        .map(Result::iterator)
                        .map(x -> new MappingIterator<>(x, rowMapper)));
    }

    @Override
    public ReactiveResult<Attendee> getAttendee(final long eventId, final long id) {
        // Unlike findAttendeeById, both the event id and the row id must match.
        return Transactions.castCloseable(dataStore.select(AttendeeEntity.class, new QueryAttribute[0])
                .where(AttendeeEntity.EVENT_ID.eq(eventId).and(AttendeeEntity.ID.eq(id)))
                .get());
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> observeFavoriteAttendees(final long eventId, final String eventKey) {
        // Goes through buildRoleQuery, so only attendees favorited by eventKey appear.
        return queryAttendeeRows(eventId, EnumSet.allOf(Attendee.Role.class), eventKey);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> observeFavoriteSpeakers(final long eventId, final String eventKey) {
        return queryAttendeeRows(eventId, EnumSet.of(Attendee.Role.SPEAKER), eventKey);
    }

    private io.reactivex.Observable<Iterator<AttendeeRecord>> queryAttendeeRows(final long eventId,
                                                                       final Set<Attendee.Role> roles,
                                                                       final String eventKey) {
        // Same trigger pattern as queryFavoriteRows, but it restarts on commits that contain
        // Attendee rather than Favorite, and it reads through the favorites-driven inner join.
        return io.reactivex.Observable.merge(io.reactivex.Observable.just(0), changedTables.observeChangedTables()
                .filter(x -> x.contains(Attendee.class)))
                .switchMap(o -> connectionProvider.observeEvent())
                .switchMap(event -> buildRoleQuery(event.getKey(), eventId, roles, eventKey).get()
                        .observableResult()
                        .map(Result::iterator)
                        .map(x -> new MappingIterator<>(x, rowMapper)));
    }

    @Override
    public io.reactivex.Completable deleteByKeys(final List<String> keys) {
        // An empty key list completes at once without touching the store. Otherwise
        // processInBatches splits the keys, and each chunk deletes the rows whose UNIQUE_KEY is in
        // it.
        return keys.isEmpty() ? io.reactivex.Completable.complete() :
                Transactions.processInBatches(keys, 1, scheduler, chunk ->
                        dataStore.delete(AttendeeEntity.class)
                                .where(AttendeeEntity.UNIQUE_KEY.in(chunk)).get().single()).ignoreElement();
    }

    @Override
    public io.reactivex.Completable saveAll(final List<Attendee> attendees) {
        // Wraps the whole list in a Single so InsertAllFunction can upsert it in one store call.
        // The upsert result is discarded.
        return Single.just((Object) CollectionCasts.castCollection(attendees))
                .flatMap(InsertAllFunction.create(dataStore))
                .ignoreElement();
    }

    @Override
    public io.reactivex.Observable<String> observeAttendeeIndex(final long eventId) {
        // The one-row title query on the attendee table acts only as a trigger. Each of its
        // emissions runs selectForSearch again and hands JoinedStringObservable the distinct
        // upper-cased first letters of the event's non-empty titles.
        return connectionProvider.observeEvent().switchMap(event -> dataStore.select(new Expression[]{AttendeeEntity.TITLE})
                .from(AttendeeEntity.class)
                .limit(1)
                .get().observableResult()
                .flatMap(row -> new JoinedStringObservable(selectForSearch(eventId, event).get()
                        .observable())));
    }

    @Override
    public io.reactivex.Observable<String> observeSpeakerIndex(final long eventId) {
        // Same as observeAttendeeIndex, with an extra condition limiting the letters to speakers.
        return connectionProvider.observeEvent().switchMap(event -> dataStore.select(new Expression[]{AttendeeEntity.TITLE})
                .from(AttendeeEntity.class)
                .limit(1)
                .get().observableResult()
                .flatMap(row -> new JoinedStringObservable(selectForSearch(eventId, event)
                        .and(AttendeeEntity.ROLE.eq(Attendee.Role.SPEAKER))
                        .get()
                        .observable())));
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> searchAttendees(final long eventId,
                                                                    final Collection<String> terms,
                                                                    final String eventKey) {
        // Passes -1L as minimumId. buildAttendeeQuery applies minimumId as an excluded id (ID !=
        // minimumId), not as a lower bound.
        return queryByIdsAndRoles(eventId, -1L, EnumSet.allOf(Attendee.Role.class), terms, eventKey);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> searchAttendeesFrom(final long eventId,
                                                                        final Collection<String> terms,
                                                                        final String eventKey,
                                                                        final long minimumId) {
        // The given minimumId is the one row id that is left out of the results.
        return queryByIdsAndRoles(eventId, minimumId, EnumSet.allOf(Attendee.Role.class),
                terms, eventKey);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> searchSpeakers(final long eventId,
                                                                   final Collection<String> terms,
                                                                   final String eventKey) {
        return queryByIdsAndRoles(eventId, -1L, EnumSet.of(Attendee.Role.SPEAKER), terms, eventKey);
    }

    private io.reactivex.Observable<Iterator<AttendeeRecord>> queryByIdsAndRoles(final long eventId,
                                                                        final long minimumId,
                                                                        final Set<Attendee.Role> roles,
                                                                        final Collection<String> terms,
                                                                        final String eventKey) {
        return io.reactivex.Observable.merge(io.reactivex.Observable.just(0), changedTables.observeChangedTables()
                .filter(set -> set.contains(Favorite.class)))
                .switchMap(o -> connectionProvider.observeEvent())
                .switchMap(event -> terms.isEmpty() ? dataStore.select(new Expression[]{AttendeeEntity.ID})
                        .where(AttendeeEntity.UNIQUE_KEY.isNull())
                        .get().observableResult() :
                        buildAttendeeQuery(event.getKey(), eventId, minimumId, roles,
                                terms, eventKey).get().observableResult())
                .map(Result::iterator)
                .map(x -> new MappingIterator<>(x, rowMapper));
    }

    @Override
    public Single<Boolean> isFavorite(final Attendee attendee, final String eventKey) {
        // Returns true if a matching favorite exists: not deleted, owned by eventKey, of type
        // ATTENDEE, and matching this attendee's event and id. An empty maybe() becomes false
        // through toSingle(false).
        return dataStore.select(FavoriteEntity.class, new QueryAttribute[0])
                .where(FavoriteEntity.EVENT_ID.eq(attendee.getEventId()))
                .and(FavoriteEntity.DELETED.eq(false))
                .and(FavoriteEntity.OWNER_KEY.eq(eventKey))
                .and(FavoriteEntity.ENTITY_ID.eq(attendee.getId()))
                .and(FavoriteEntity.ENTITY_TYPE.eq(Favorite.EntityType.ATTENDEE))
                .get().maybe()
                .map(x -> true)
                .toSingle(false);
    }

    private Return<io.requery.reactivex.ReactiveResult<Tuple>> buildAttendeeQuery(
            final String eventKey,
            final long eventId,
            final long minimumId,
            final Set<Attendee.Role> roles,
            final Collection<String> terms,
            final String eventUniqueKey) {
        // The favorite conditions sit in the ON clause, so they only pick which favorite joins;
        // attendees without one still appear with a null FavoriteEntity.ENTITY_ID. With roles =
        // {SPEAKER}, contains is false, so the ATTENDEE_ONLY test becomes "= false OR != false"
        // and admits both values. With all roles it becomes "= false OR != true", so only
        // ATTENDEE_ONLY false passes. A SQL null fails both comparisons.
        final WhereAndOr<io.requery.reactivex.ReactiveResult<Tuple>> query =
                selectAttendeeColumns(dataStore)
                        .from(AttendeeEntity.class)
                        .leftJoin(FavoriteEntity.class)
                        .on(AttendeeEntity.ID.eq(FavoriteEntity.ENTITY_ID))
                        .and(FavoriteEntity.EVENT_ID.eq(eventId))
                        .and(FavoriteEntity.OWNER_KEY.eq(eventUniqueKey))
                        .and(FavoriteEntity.DELETED.eq(false))
                        .and(FavoriteEntity.ENTITY_TYPE.eq(Favorite.EntityType.ATTENDEE))
                        .where(AttendeeEntity.EVENT_ID.eq(eventId))
                        .and(AttendeeEntity.EVENT_KEY.eq(eventKey))
                        .and(AttendeeEntity.ROLE.in(roles))
                        .and(AttendeeEntity.ATTENDEE_ONLY.eq(false).or(AttendeeEntity.ATTENDEE_ONLY.ne(
                                roles.contains(Attendee.Role.ATTENDEE))))
                        .and(AttendeeEntity.ID.ne(minimumId));

        // Returns null when terms is empty, and then no search clause is added.
        final io.requery.query.LogicalCondition<?, ?> searchCriteria = buildSearchCondition(terms);

        final WhereAndOr<io.requery.reactivex.ReactiveResult<Tuple>> withSearch = searchCriteria != null ?
                query.and(searchCriteria) : query;

        return withSearch.orderBy(searchColumns);
    }

    private Return<io.requery.reactivex.ReactiveResult<Tuple>> buildRoleQuery(
            final String eventKey,
            final long eventId,
            final Set<Attendee.Role> roles,
            final String eventUniqueKey) {
        // The inner join from favorites returns only attendees favorited by eventUniqueKey.
        // Because the join makes ENTITY_ID equal the attendee ID, AttendeeRecordMapper marks every
        // row as favorite. Event id is checked only on the favorite, not on the attendee.
        return selectAttendeeColumns(dataStore)
                .from(FavoriteEntity.class)
                .join(AttendeeEntity.class)
                .on(AttendeeEntity.ID.eq(FavoriteEntity.ENTITY_ID))
                .where(FavoriteEntity.EVENT_ID.eq(eventId))
                .and(FavoriteEntity.OWNER_KEY.eq(eventUniqueKey))
                .and(FavoriteEntity.DELETED.eq(false))
                .and(FavoriteEntity.ENTITY_TYPE.eq(Favorite.EntityType.ATTENDEE))
                .and(AttendeeEntity.EVENT_KEY.eq(eventKey))
                .and(AttendeeEntity.ROLE.in(roles))
                .and(AttendeeEntity.ATTENDEE_ONLY.eq(false).or(AttendeeEntity.ATTENDEE_ONLY.ne(roles.contains(Attendee.Role.ATTENDEE))))
                .orderBy(searchColumns);
    }

    // Every term must match at least one of the searchable columns (case-insensitive LIKE).
    @SuppressWarnings("unchecked")
    private io.requery.query.LogicalCondition<?, ?> buildSearchCondition(final Collection<String> terms) {
        io.requery.query.LogicalCondition<?, ?> searchCriteria = null;

        // Terms ["ann", "smi"] become (UPPER(FIRST_NAME) LIKE '%ANN%' OR … OR UPPER(TAGS) LIKE
        // '%ANN%') AND (… '%SMI%' …). With no terms the loop never runs and null is returned.
        for (final String term : terms) {
            // In the format string, "%%" yields a literal percent sign, so "ann" becomes "%ANN%".
            final String searchTerm = String.format("%%%s%%", term.toUpperCase());

            io.requery.query.LogicalCondition<?, ?> orSearch = null;
            for (final QueryAttribute<?, ?> column : searchColumnList) {
                final io.requery.query.LogicalCondition<?, ?> like = io.requery.query.function.Upper.upper(column).like(searchTerm);
                orSearch = orSearch != null ? orSearch.or(like) : like;
            }

            searchCriteria = searchCriteria != null ? searchCriteria.and(orSearch) : orSearch;
        }

        return searchCriteria;
    }

    private WhereAndOr<io.requery.reactivex.ReactiveResult<AttendeeEntity>> selectByEvent(final long eventId) {
        // The argument is compared with AttendeeEntity.ID.
        return dataStore.select(AttendeeEntity.class, new QueryAttribute[0])
                .where(AttendeeEntity.ID.eq(eventId));
    }

    private WhereAndOr<io.requery.reactivex.ReactiveResult<AttendeeEntity>> selectByEventAndText(final String attendeeId,
                                                                    final long eventId) {
        // Adds an EVENT_KEY equality using the first argument to the ID filter from selectByEvent.
        return selectByEvent(eventId)
                .and(AttendeeEntity.EVENT_KEY.eq(attendeeId));
    }

    private WhereAndOr<io.requery.reactivex.ReactiveResult<Tuple>> selectForSearch(final long eventId, final Event event) {
        // DISTINCT SUBSTR(UPPER(TITLE), 1, 1) yields one row per leading letter. Null and empty
        // titles are excluded, so no null or empty letter is produced.
        return ((DistinctSelection<io.requery.reactivex.ReactiveResult<Tuple>>) dataStore.select(new Expression[]{Substr.substr(AttendeeEntity.TITLE.upper(), 1, 1)})
                .distinct()).from(AttendeeEntity.class)
                .where(AttendeeEntity.TITLE.notNull())
                .and(AttendeeEntity.TITLE.ne(""))
                .and(AttendeeEntity.EVENT_ID.eq(eventId))
                .and(AttendeeEntity.EVENT_KEY.eq(event.getKey()));
    }

    private static Selection<io.requery.reactivex.ReactiveResult<Tuple>> selectAttendeeColumns(final ReactiveEntityStore<Object> dataStore) {
        // Every attribute AttendeeRecordMapper reads must be selected here. LAST_NAME, DESCRIPTION
        // and TAGS are searched but not fetched. FavoriteEntity.ENTITY_ID is null for attendees
        // with no joined favorite.
        return dataStore.select(AttendeeEntity.EVENT_ID,
                AttendeeEntity.ID,
                AttendeeEntity.FIRST_NAME,
                AttendeeEntity.TITLE,
                AttendeeEntity.COMPANY,
                AttendeeEntity.POSITION,
                AttendeeEntity.EMAIL,
                AttendeeEntity.ROLE,
                AttendeeEntity.CHECKED_IN,
                AttendeeEntity.IMAGE,
                AttendeeEntity.AUTHORIZED,
                AttendeeEntity.ATTENDEE_ONLY,
                FavoriteEntity.ENTITY_ID);
    }

    /**
     * A mutable holder filled only by AttendeeRecordMapper. equals and hashCode cover ids, names,
     * company, position, email, role, checked-in and favorite, but not photo or authorized, so
     * rows that differ only in those two compare equal.
     */
    private final static class AttendeeRow implements EventDataStore.AttendeeDao.AttendeeRecord {
        long eventId;
        long attendeeId;
        String firstName;
        String title;
        String company;
        String position;
        String email;
        Attendee.Role role;
        boolean checkedIn;
        boolean favorite;
        String photo;
        boolean authorized;

        @Override
        public long getEventId() {
            return eventId;
        }

        @Override
        public long getId() {
            return attendeeId;
        }

        @Override
        public String getFirstName() {
            return firstName;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getCompany() {
            return company;
        }

        @Override
        public String getPosition() {
            return position;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public Attendee.Role getRole() {
            return role;
        }

        @Override
        public boolean isCheckedIn() {
            return checkedIn;
        }

        @Override
        public boolean isFavorite() {
            return favorite;
        }

        @Override
        public String getPhoto() {
            return photo;
        }

        @Override
        public boolean isAuthorized() {
            return authorized;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final AttendeeRow that = (AttendeeRow) o;
            return eventId == that.eventId &&
                    attendeeId == that.attendeeId &&
                    checkedIn == that.checkedIn &&
                    favorite == that.favorite &&
                    Objects.equals(firstName, that.firstName) &&
                    Objects.equals(title, that.title) &&
                    Objects.equals(company, that.company) &&
                    Objects.equals(position, that.position) &&
                    Objects.equals(email, that.email) &&
                    role == that.role;
        }

        @Override
        public int hashCode() {
            return Objects.hash(eventId, attendeeId, firstName, title, company, position, email,
                    role, checkedIn, favorite);
        }
    }

    private static final class AttendeeRecordMapper implements Converter<Tuple, AttendeeRecord> {
        @Override
        public AttendeeRecord convert(final Tuple row) {
            final AttendeeRow record = new AttendeeRow();
            record.eventId = row.get(AttendeeEntity.EVENT_ID);
            record.attendeeId = row.get(AttendeeEntity.ID);
            record.firstName = row.get(AttendeeEntity.FIRST_NAME);
            record.title = row.get(AttendeeEntity.TITLE);
            record.company = row.get(AttendeeEntity.COMPANY);
            record.position = row.get(AttendeeEntity.POSITION);
            record.email = row.get(AttendeeEntity.EMAIL);
            record.role = row.get(AttendeeEntity.ROLE);
            final Boolean checkedIn = row.get(AttendeeEntity.CHECKED_IN);
            // A null CHECKED_IN reads as false.
            record.checkedIn = checkedIn != null && checkedIn;

            final Long fav = row.get(FavoriteEntity.ENTITY_ID);
            // A row is favorite only when a joined favorite's ENTITY_ID is present and equals the
            // attendee id. For a left-joined attendee with no favorite, fav is null and the result
            // is false.
            record.favorite = fav != null && fav == record.attendeeId;
            record.photo = row.get(AttendeeEntity.IMAGE);
            final Boolean authorized = row.get(AttendeeEntity.AUTHORIZED);
            // A null AUTHORIZED reads as false.
            record.authorized = authorized != null && authorized;
            return record;
        }
    }
}
