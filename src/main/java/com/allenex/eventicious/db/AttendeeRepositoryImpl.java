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
     * Applied as the last step of both row queries, with TITLE listed before FIRST_NAME; changing
     * the order changes the query.
     */
    private final static Expression<?>[] searchColumns =
            {AttendeeEntity.TITLE.S(), AttendeeEntity.FIRST_NAME.S()};

    /**
     * Each search term is tried against every column listed here, so adding a column widens every
     * term's match.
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
     * The mapper keeps no state, so one instance serves every query.
     */
    private final static Converter<am, AttendeeRecord> rowMapper =
            new AttendeeRecordMapper();

    private final ReactiveEntityStore<Object> dataStore;
    private final VariableLimit scheduler;
    private final EventDataStore.ChatRoomDao connectionProvider;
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

    /**
     * The attendeeKey is compared with EVENT_KEY; only one row ordered by TIMESTAMP is read, and
     * no matching rows yields 0L.
     */
    @Override
    public Single<Long> getLatestTimestamp(final long eventId, final String attendeeKey) {
        return Single.b(() ->
                dataStore.a(AttendeeEntity.class, new l[0])
                        .a_(AttendeeEntity.EVENT_ID.b(eventId).a(AttendeeEntity.EVENT_KEY.b(attendeeKey)))
                        .a(AttendeeEntity.TIMESTAMP.Q())
                        .a(1).a().a())
                .e(list -> list != null && !list.isEmpty() ?
                        list.get(0).getTimestamp() : 0L);
    }

    @Override
    public io.reactivex.Observable<Attendee> observeAttendee(final long eventId) {
        return connectionProvider.observeEvent()
                .b(event -> selectByEventAndText(event.getKey(), eventId)
                        .a().h()
                        .b(ReactiveResult::g));
    }

    @Override
    public Maybe<Attendee> findAttendee(final long eventId) {
        return connectionProvider.findEvent()
                .a(event -> selectByEventAndText(event.getKey(), eventId)
                        .a().f().e(x -> x));
    }

    @Override
    public Maybe<Attendee> findAttendeeById(final long eventId) {
        return selectByEvent(eventId)
                .a().f().e(x -> x);
    }

    @Override
    public Maybe<Attendee> findAttendeeByKey(final long eventId, final String attendeeKey) {
        return selectByEventAndText(attendeeKey, eventId)
                .a().f().e(x -> x);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> observeAttendees(final long eventId, final String eventKey) {
        return queryFavoriteRows(eventId, EnumSet.allOf(Attendee.Role.class), eventKey);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> observeSpeakers(final long eventId, final String eventKey) {
        return queryFavoriteRows(eventId, EnumSet.of(Attendee.Role.SPEAKER), eventKey);
    }

    /**
     * Re-runs on change sets containing Favorite and ignores changes limited to other tables,
     * Attendee included. Each run re-reads the current event. The empty term list means no search
     * condition is added.
     */
    private io.reactivex.Observable<Iterator<AttendeeRecord>> queryFavoriteRows(final long eventId,
                                                                       final Set<Attendee.Role> roles,
                                                                       final String eventKey) {
        return io.reactivex.l.b(io.reactivex.l.c(0), changedTables.observeChangedTables()
                .a(set -> set.contains(Favorite.class)))
                .j(z -> connectionProvider.observeEvent())
                .j(event -> buildAttendeeQuery(event.getKey(), eventId, -1L, roles, Collections.emptyList(), eventKey)
                        .a().h()
                        .g(Result::d)
                        .g(x -> new MappingIterator<>(x, rowMapper)));
    }

    @Override
    public ReactiveResult<Attendee> getAttendee(final long eventId, final long id) {
        return Transactions.castCloseable(dataStore.a(AttendeeEntity.class, new l[0])
                .a_(AttendeeEntity.EVENT_ID.b(eventId).a(AttendeeEntity.ID.b(id)))
                .a());
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> observeFavoriteAttendees(final long eventId, final String eventKey) {
        return queryAttendeeRows(eventId, EnumSet.allOf(Attendee.Role.class), eventKey);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> observeFavoriteSpeakers(final long eventId, final String eventKey) {
        return queryAttendeeRows(eventId, EnumSet.of(Attendee.Role.SPEAKER), eventKey);
    }

    /**
     * Re-runs only on change sets containing Attendee and uses buildRoleQuery, which has no id
     * bound and no search filter.
     */
    private io.reactivex.Observable<Iterator<AttendeeRecord>> queryAttendeeRows(final long eventId,
                                                                       final Set<Attendee.Role> roles,
                                                                       final String eventKey) {
        return io.reactivex.l.b(io.reactivex.l.c(0), changedTables.observeChangedTables()
                .a(x -> x.contains(Attendee.class)))
                .j(o -> connectionProvider.observeEvent())
                .j(event -> buildRoleQuery(event.getKey(), eventId, roles, eventKey).a()
                        .h()
                        .g(Result::d)
                        .g(x -> new MappingIterator<>(x, rowMapper)));
    }

    /**
     * An empty list completes without touching the store; otherwise keys are matched against
     * UNIQUE_KEY chunk by chunk.
     */
    @Override
    public io.reactivex.Completable deleteByKeys(final List<String> keys) {
        return keys.isEmpty() ? io.reactivex.a_2.a() :
                Transactions.processInBatches(keys, 1, scheduler, chunk ->
                        dataStore.b(AttendeeEntity.class)
                                .a_(AttendeeEntity.UNIQUE_KEY.a(chunk)).a().a()).b();
    }

    /**
     * InsertAllFunction casts the value to List, so the collection passed along must stay a List.
     */
    @Override
    public io.reactivex.Completable saveAll(final List<Attendee> attendees) {
        return Single.a((Object) CollectionCasts.castCollection(attendees))
                .a(InsertAllFunction.create(dataStore))
                .b();
    }

    /**
     * The one-row TITLE query serves only as a trigger. Its row is ignored, and each emission
     * builds the index from selectForSearch.
     */
    @Override
    public io.reactivex.Observable<String> observeAttendeeIndex(final long eventId) {
        return connectionProvider.observeEvent().b(event -> dataStore.a(new k[]{AttendeeEntity.TITLE})
                .a(AttendeeEntity.class)
                .a(1)
                .a().h()
                .b(row -> new JoinedStringObservable(selectForSearch(eventId, event).a()
                        .g())));
    }

    /**
     * Same trigger as observeAttendeeIndex, but the index is limited to the SPEAKER role.
     */
    @Override
    public io.reactivex.Observable<String> observeSpeakerIndex(final long eventId) {
        return connectionProvider.observeEvent().b(event -> dataStore.a(new k[]{AttendeeEntity.TITLE})
                .a(AttendeeEntity.class)
                .a(1)
                .a().h()
                .b(row -> new JoinedStringObservable(selectForSearch(eventId, event)
                        .a(AttendeeEntity.ROLE.b(Attendee.Role.SPEAKER))
                        .a()
                        .g())));
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> searchAttendees(final long eventId,
                                                                    final Collection<String> terms,
                                                                    final String eventKey) {
        return queryByIdsAndRoles(eventId, -1L, EnumSet.allOf(Attendee.Role.class), terms, eventKey);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> searchAttendeesFrom(final long eventId,
                                                                        final Collection<String> terms,
                                                                        final String eventKey,
                                                                        final long minimumId) {
        return queryByIdsAndRoles(eventId, minimumId, EnumSet.allOf(Attendee.Role.class),
                terms, eventKey);
    }

    @Override
    public io.reactivex.Observable<Iterator<AttendeeRecord>> searchSpeakers(final long eventId,
                                                                   final Collection<String> terms,
                                                                   final String eventKey) {
        return queryByIdsAndRoles(eventId, -1L, EnumSet.of(Attendee.Role.SPEAKER), terms, eventKey);
    }

    /**
     * Non-empty terms go through buildAttendeeQuery with the search condition and minimumId. Empty
     * terms take a separate query that selects only ID, and rowMapper still reads every attendee
     * column from it.
     */
    private io.reactivex.Observable<Iterator<AttendeeRecord>> queryByIdsAndRoles(final long eventId,
                                                                        final long minimumId,
                                                                        final Set<Attendee.Role> roles,
                                                                        final Collection<String> terms,
                                                                        final String eventKey) {
        return io.reactivex.l.b(io.reactivex.l.c(0), changedTables.observeChangedTables()
                .a(set -> set.contains(Favorite.class)))
                .j(o -> connectionProvider.observeEvent())
                .j(event -> terms.isEmpty() ? dataStore.a(new k[]{AttendeeEntity.ID})
                        .a_(AttendeeEntity.UNIQUE_KEY.N())
                        .a().h() :
                        buildAttendeeQuery(event.getKey(), eventId, minimumId, roles,
                                terms, eventKey).a().h())
                .g(Result::d)
                .g(x -> new MappingIterator<>(x, rowMapper));
    }

    /**
     * A matching row maps to true and the fallback is false. Deleted favorites and favorites of
     * other entity types or owner keys never count.
     */
    @Override
    public Single<Boolean> isFavorite(final Attendee attendee, final String eventKey) {
        return dataStore.a(FavoriteEntity.class, new l[0])
                .a_(FavoriteEntity.EVENT_ID.b(attendee.getEventId()))
                .a(FavoriteEntity.DELETED.b(false))
                .a(FavoriteEntity.OWNER_KEY.b(eventKey))
                .a(FavoriteEntity.ENTITY_ID.b(attendee.getId()))
                .a(FavoriteEntity.ENTITY_TYPE.b(Favorite.EntityType.ATTENDEE))
                .a().f()
                .e(x -> true)
                .c(false);
    }

    /**
     * The favorite filters sit on the join with FavoriteEntity, before a_. The attendee filters
     * follow a_, so they narrow the attendee rows themselves.
     */
    private Return<io.requery.reactivex.ReactiveResult<am>> buildAttendeeQuery(
            final String eventKey,
            final long eventId,
            final long minimumId,
            final Set<Attendee.Role> roles,
            final Collection<String> terms,
            final String eventUniqueKey) {
        final WhereAndOr<io.requery.reactivex.ReactiveResult<am>> query =
                selectAttendeeColumns(dataStore)
                        .a(AttendeeEntity.class)
                        .b(FavoriteEntity.class)
                        .a(AttendeeEntity.ID.b(FavoriteEntity.ENTITY_ID))
                        .a(FavoriteEntity.EVENT_ID.b(eventId))
                        .a(FavoriteEntity.OWNER_KEY.b(eventUniqueKey))
                        .a(FavoriteEntity.DELETED.b(false))
                        .a(FavoriteEntity.ENTITY_TYPE.b(Favorite.EntityType.ATTENDEE))
                        .a_(AttendeeEntity.EVENT_ID.b(eventId))
                        .a(AttendeeEntity.EVENT_KEY.b(eventKey))
                        .a(AttendeeEntity.ROLE.a(roles))
                        .a(AttendeeEntity.ATTENDEE_ONLY.b(false).b(AttendeeEntity.ATTENDEE_ONLY.c(
                                roles.contains(Attendee.Role.ATTENDEE))))
                        .a(AttendeeEntity.ID.c(minimumId));

        // Null when terms is empty, in which case the query is used unchanged.
        final io.requery.query.LogicalCondition<?, ?> searchCriteria = buildSearchCondition(terms);

        final WhereAndOr<io.requery.reactivex.ReactiveResult<am>> withSearch = searchCriteria != null ?
                query.a(searchCriteria) : query;

        return withSearch.a(searchColumns);
    }

    /**
     * Starts from FavoriteEntity, with the favorite filters after a_ rather than on the join. It
     * has no minimumId and no search condition.
     */
    private Return<io.requery.reactivex.ReactiveResult<am>> buildRoleQuery(
            final String eventKey,
            final long eventId,
            final Set<Attendee.Role> roles,
            final String eventUniqueKey) {
        return selectAttendeeColumns(dataStore)
                .a(FavoriteEntity.class)
                .a(AttendeeEntity.class)
                .a(AttendeeEntity.ID.b(FavoriteEntity.ENTITY_ID))
                .a_(FavoriteEntity.EVENT_ID.b(eventId))
                .a(FavoriteEntity.OWNER_KEY.b(eventUniqueKey))
                .a(FavoriteEntity.DELETED.b(false))
                .a(FavoriteEntity.ENTITY_TYPE.b(Favorite.EntityType.ATTENDEE))
                .a(AttendeeEntity.EVENT_KEY.b(eventKey))
                .a(AttendeeEntity.ROLE.a(roles))
                .a(AttendeeEntity.ATTENDEE_ONLY.b(false).b(AttendeeEntity.ATTENDEE_ONLY.c(roles.contains(Attendee.Role.ATTENDEE))))
                .a(searchColumns);
    }

    // Every term must match at least one of the searchable columns (case-insensitive LIKE).
    @SuppressWarnings("unchecked")
    private io.requery.query.LogicalCondition<?, ?> buildSearchCondition(final Collection<String> terms) {
        // Stays null when terms is empty; callers treat null as "no search filter".
        io.requery.query.LogicalCondition<?, ?> searchCriteria = null;

        for (final String term : terms) {
            // Wraps the uppercased term in wildcards: "ann" becomes "%ANN%"; "%%" is the format
            // escape for a literal percent sign.
            final String searchTerm = String.format("%%%s%%", term.toUpperCase());

            io.requery.query.LogicalCondition<?, ?> orSearch = null;
            for (final QueryAttribute<?, ?> column : searchColumnList) {
                final io.requery.query.LogicalCondition<?, ?> like = column.S().f(searchTerm);
                // The first column starts the chain and each further column is joined onto it.
                orSearch = orSearch != null ? orSearch.b(like) : like;
            }

            searchCriteria = searchCriteria != null ? searchCriteria.a(orSearch) : orSearch;
        }

        return searchCriteria;
    }

    private WhereAndOr<io.requery.reactivex.ReactiveResult<AttendeeEntity>> selectByEvent(final long eventId) {
        return dataStore.a(AttendeeEntity.class, new l[0])
                .a_(AttendeeEntity.ID.b(eventId));
    }

    private WhereAndOr<io.requery.reactivex.ReactiveResult<AttendeeEntity>> selectByEventAndText(final String attendeeId,
                                                                    final long eventId) {
        return selectByEvent(eventId)
                .a(AttendeeEntity.EVENT_KEY.b(attendeeId));
    }

    private WhereAndOr<io.requery.reactivex.ReactiveResult<am>> selectForSearch(final long eventId, final Event event) {
        return ((DistinctSelection) dataStore.a(new k[]{Substr.a(AttendeeEntity.TITLE.S(), 1, 1)})
                .d()).a(AttendeeEntity.class)
                .a_(AttendeeEntity.TITLE.O())
                .a(AttendeeEntity.TITLE.c(""))
                .a(AttendeeEntity.EVENT_ID.b(eventId))
                .a(AttendeeEntity.EVENT_KEY.b(event.getKey()));
    }

    /**
     * The column list must cover every column AttendeeRecordMapper reads, including
     * FavoriteEntity.ENTITY_ID. LAST_NAME, DESCRIPTION and TAGS are searched but not selected.
     */
    private static Selection<io.requery.reactivex.ReactiveResult<am>> selectAttendeeColumns(final ReactiveEntityStore<Object> dataStore) {
        return dataStore.a(AttendeeEntity.EVENT_ID,
                AttendeeEntity.ID,
                AttendeeEntity.FIRST_NAME,
                AttendeeEntity.TITLE,
                AttendeeEntity.COMPANY,
                AttendeeEntity.POSITION,
                AttendeeEntity.EMAIL,
                AttendeeEntity.ROLE,
                AttendeeEntity.CHECKED_IN,
                AttendeeEntity.ATTENDEE_ONLY,
                FavoriteEntity.ENTITY_ID);
    }

    /**
     * Filled only by AttendeeRecordMapper and compared by value, so the same attendee with a
     * changed favorite or check-in state counts as a different row.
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

        /**
         * Requires the exact same class and compares all ten fields.
         */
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

        /**
         * Uses the same fields as equals; the two must change together.
         */
        @Override
        public int hashCode() {
            return Objects.hash(eventId, attendeeId, firstName, title, company, position, email,
                    role, checkedIn, favorite);
        }
    }

    private static final class AttendeeRecordMapper implements Converter<am, AttendeeRecord> {
        @Override
        public AttendeeRecord convert(final Tuple row) {
            final AttendeeRow record = new AttendeeRow();
            record.eventId = row.a(AttendeeEntity.EVENT_ID);
            record.attendeeId = row.a(AttendeeEntity.ID);
            record.firstName = row.a(AttendeeEntity.FIRST_NAME);
            record.title = row.a(AttendeeEntity.TITLE);
            record.company = row.a(AttendeeEntity.COMPANY);
            record.position = row.a(AttendeeEntity.POSITION);
            record.email = row.a(AttendeeEntity.EMAIL);
            record.role = row.a(AttendeeEntity.ROLE);
            // A null CHECKED_IN is read as false.
            final Boolean checkedIn = row.a(AttendeeEntity.CHECKED_IN);
            record.checkedIn = checkedIn != null && checkedIn;

            // Favorite only when the joined ENTITY_ID equals this attendee's id: attendee 42 with
            // ENTITY_ID 42 is a favorite, and a null ENTITY_ID is not.
            final Long fav = row.a(FavoriteEntity.ENTITY_ID);
            record.favorite = fav != null && fav == record.attendeeId;
            return record;
        }
    }
}
