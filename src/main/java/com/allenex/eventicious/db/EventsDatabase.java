/*
 * Declares the data-access contracts as nested interfaces, one per group of stored records: event
 * infos, chat rooms and messages, attendees, advertisements, favorites, tracks, locations,
 * surveys, sessions, and thread summaries with likes. Every operation returns an RxJava type.
 * Completable signals only success or failure of a write, Maybe a lookup that may find nothing,
 * Single exactly one result, and Observable a stream that can keep emitting. ChatRoomDao and
 * ChatDao extend TransactionDao, so their implementations also supply the transaction, scheduler
 * and merge members. Nested reader and record interfaces describe read-only projections that some
 * queries return instead of full entities.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.Booking;
import com.allenex.eventicious.db.entities.ChatAttendee;
import com.allenex.eventicious.db.entities.ChatMessage;
import com.allenex.eventicious.db.entities.ChatMessageEntity;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomEntity;
import com.allenex.eventicious.db.entities.ChatRoomUpdate;
import com.allenex.eventicious.db.entities.ChatTag;
import com.allenex.eventicious.db.entities.ChatUser;
import com.allenex.eventicious.db.entities.ChatUserEntity;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.EventEntity;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.db.entities.Favorite;
import com.allenex.eventicious.db.entities.MapInfo2;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.db.entities.Survey;
import com.allenex.eventicious.db.entities.Track;
import com.allenex.eventicious.db.entities.Vote;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface EventsDatabase {

    /**
     * Both ChatRoomDao and ChatDao extend this, so any implementation of either must also provide
     * these three members.
     */
    interface TransactionDao {

        /**
         * Takes the whole unit of work as one Completable, so several writes have to be combined
         * first, for example with mergeAll, before being passed in.
         */
        Completable runInTransaction(final Completable operation);

        /**
         * Returns a Scheduler that callers can pass to subscribeOn or observeOn; the interface
         * does not fix which one.
         */
        Scheduler scheduler();

        /**
         * Combines a list of Completables into a single Completable that can then be handed to
         * runInTransaction as one operation.
         */
        Completable mergeAll(final List<Completable> operations);
    }

    /**
     * Persists and reads EventInfo records; writes only complete, while reads return lists or an
     * optional single record.
     */
    interface EventInfoDao {

        Completable saveEventInfos(final List<EventInfo> eventInfos);

        /**
         * Returns a Maybe, so callers must handle an empty result when no EventInfo exists for
         * eventId, rather than expecting an error.
         */
        Maybe<EventInfo> findEventInfo(final long eventId);

        Single<List<EventInfo>> loadAllEventInfos();

        /**
         * The lookup takes an id together with an API key and a package name, so all three are
         * part of one query.
         */
        Single<List<EventInfo>> loadEventInfos(final long id, final String apiKey,
                                          final String packageName);

        /**
         * Keyed by a set of string server ids, unlike findEventInfo, which takes a long event id.
         */
        Single<List<EventInfo>> loadEventInfosByIds(final Set<String> serverIds);

        /**
         * Unlike saveEventInfos, which only signals completion, this hands the list back as a
         * Single.
         */
        Single<List<EventInfo>> upsertEventInfos(final List<EventInfo> eventInfos);
    }

    /**
     * Stores events, chat messages and rooms; it also carries the TransactionDao members.
     */
    interface ChatRoomDao extends EventsDatabase.TransactionDao {

        Completable insertRoom(final long attendeeId, final String deviceId,
                     final String contentLocale);

        Completable saveEvent(final EventEntity event);

        Completable saveEventRecord(final Event event);

        Completable saveMessage(final ChatMessageEntity message);

        /**
         * Events are looked up by eventId together with contentLocale, and deleteEvent takes the
         * same pair, so one event id can have a row per locale.
         */
        Maybe<EventEntity> findEventEntity(final long eventId,
                                       final String contentLocale);

        /**
         * SessionFavoriteDaoImpl switches its session queries onto this stream and reads each
         * emitted event's content locale, so every new emission re-runs those queries with that
         * locale.
         */
        io.reactivex.Observable<Event> observeEvent();

        /**
         * One-shot counterpart of observeEvent: a Maybe that is empty when there is no event.
         */
        Maybe<Event> findEvent();

        Completable deleteEvent(final long eventId,
                      final String contentLocale);

        /**
         * Messages are addressed by a long event id and a string message id; SessionAttendeeDao
         * declares the same lookup.
         */
        Maybe<ChatMessageEntity> findMessage(final long eventId,
                                         final String messageId);

        Single<List<EventEntity>> loadEvents(final long packageId);

        /**
         * Looks up by event id and room name and may find nothing.
         */
        Maybe<EventEntity> findActiveEvent(final long eventId,
                                       final String roomName);
    }

    /**
     * Stores and observes chat rooms, messages and users; it also carries the TransactionDao
     * members.
     */
    interface ChatDao extends EventsDatabase.TransactionDao {

        /**
         * Room ids are strings throughout this interface, while event ids stay longs.
         */
        io.reactivex.Observable<List<ChatMessage>> observeMessages(final String roomId);

        io.reactivex.Observable<ChatMessage> observeLastMessage(final String roomId);

        io.reactivex.Observable<List<ChatUser>> observeUsers(final String roomId);

        Single<List<ChatMessage>> loadMessages(final long eventId);

        /**
         * Takes the event id as a String here, unlike loadMessages and observeUnreadCount, which
         * take a long.
         */
        Completable incrementUnread(final String eventId);

        Completable deleteSyncedMessage(final String eventId);

        /**
         * Two ways to delete a room exist: by the ChatRoom object here, or by its string id in
         * deleteRoomById.
         */
        Completable deleteRoom(final ChatRoom room);

        Maybe<ChatRoom> findRoom(final String roomId);

        io.reactivex.Observable<Integer> observeUnreadCount(final long eventId);

        Completable deleteRoomById(final String roomId);

        /**
         * Writes a ChatRoom.InvitationStatus for the room with that id.
         */
        Completable updateInvitationStatus(final String roomId,
                                 final ChatRoom.InvitationStatus status);

        /**
         * Takes both the existing message and the message to put in its place.
         */
        Completable replaceMessage(final ChatMessage message,
                         final ChatMessage newMessage);

        io.reactivex.Observable<List<Attendee>> observeAttendees(final String roomId);

        Completable connectAttendees(final ChatRoomUpdate update,
                           final List<ChatUserEntity> users);

        Completable saveRooms(final List<ChatRoomEntity> chatRooms);

        /**
         * Finds the room for an event and attendee pair; observeRoomBetween is the streaming form
         * of the same lookup.
         */
        Maybe<ChatRoom> findRoomBetween(final long eventId, final long attendeeId);

        io.reactivex.Observable<ChatRoom> observeRoomBetween(final long eventId,
                                                    final long attendeeId);

        Single<List<ChatRoom>> loadRooms(final long eventId);

        io.reactivex.Observable<List<ChatRoom>> observeRooms(final long eventId);

        /**
         * Returns a Maybe, so at most one message is delivered and the source can finish without a
         * value.
         */
        io.reactivex.Maybe<ChatMessage> observeMessagesAfter(final String roomId,
                                                         final long messageId);

        /**
         * Returns a Single of ChatMessage rather than a Completable, so callers receive a message
         * back after the status write.
         */
        Single<ChatMessage> updateMessageStatus(final ChatMessage message,
                                           final ChatMessage.Status status);

        /**
         * Keyed by jid and returns a ChatRoomReader, so room, user and message arrive together in
         * one result.
         */
        Single<ChatRoomReader> loadMessageSnapshot(final String jid);

        Completable deleteMessagesByIds(final List<String> messageIds);

        Completable deleteMessagesBetween(final String roomId,
                                final Date createdAt,
                                final Date updatedAt,
                                final boolean includeUpdated,
                                final List<String> excludedIds);

        /**
         * Returns the same ChatRoomReader shape as loadMessageSnapshot, built from a jid, event
         * id, attendee id and device id.
         */
        Single<ChatRoomReader> createDirectMessage(final String jid,
                                              final long eventId,
                                              final long attendeeId,
                                              final String deviceId);

        /**
         * Bundles one room, one user and one message, the result type of loadMessageSnapshot and
         * createDirectMessage.
         */
        interface ChatRoomReader {
            ChatRoom getRoom();

            ChatUser getUser();

            ChatMessage getMessage();
        }
    }

    /**
     * Stores chat attendees, tags, map infos and bookings for an event and streams attendee views
     * back.
     */
    interface SessionAttendeeDao {

        Completable saveAttendees(final List<ChatAttendee> attendees);

        io.reactivex.Observable<Booking> findBooking(final long eventId);

        io.reactivex.Observable<MapInfo2> findMapInfo(final long mapId, final long eventId);

        /**
         * Same signature as ChatRoomDao.findMessage: a long event id and a string message id, with
         * a possibly empty result.
         */
        io.reactivex.Maybe<ChatMessageEntity> findMessage(final long eventId, final String messageId);

        Completable saveMapInfos(final List<MapInfo2> mapInfos);

        Completable saveBooking(final Booking booking);

        /**
         * Emits lists of the AttendeeReader projection below rather than full attendee entities.
         */
        io.reactivex.Observable<List<AttendeeReader>> observeReaders(final long eventId);

        /**
         * Read-only projection exposing only a string id, a server id and a name.
         */
        interface AttendeeReader {

            public String getId();

            public String getServerId();

            public String getName();
        }

        /**
         * Two event-scoped removals exist here: clearFor also takes a device id, deleteForEvent
         * only the event id.
         */
        Completable clearFor(final long eventId, final String deviceId);

        Completable deleteForEvent(final long eventId);

        io.reactivex.Observable<List<ChatAttendee>> observeAll(final long eventId);

        Completable deleteAttendee(final long eventId, final String attendeeId);

        Completable saveTags(final List<ChatTag> tags);

        Completable removeSession(final long eventId, final String roomId);
    }

    /**
     * Works with Advertisement2 records, while AdvertisementDaoReader below works with
     * Advertisement.
     */
    interface AdvertisementDao {

        io.reactivex.Observable<List<Advertisement2>> observeAll();

        Single<List<Advertisement2>> loadAll();

        /**
         * The count is delivered as an Observable of Long rather than a Single.
         */
        io.reactivex.Observable<Long> countAdvertisements(final long eventId);

        /**
         * Two lookups by the same id exist: this Observable form and the Maybe form of
         * findOptional below.
         */
        io.reactivex.Observable<Advertisement2> findAdvertisement(final long advertisementId);

        Maybe<Advertisement2> findOptional(final long advertisementId);

        Maybe<Advertisement2> findActive(final long eventId);

        Completable saveAdvertisement(final Advertisement2 advertisement);

        Completable deleteForEvent(final long eventId, final String deviceId);

        Completable deleteAdvertisement(final long id);
    }

    /**
     * Saves, deletes and streams Advertisement records per event.
     */
    interface AdvertisementDaoReader {

        Completable saveAdvertisements(final Collection<Advertisement> advertisements);

        /**
         * Same ids, eventId and deviceId shape as TrackDao.deleteTracks; in TrackDaoImpl an empty
         * ids collection removes all of the event's rows for the device rather than none.
         */
        Completable deleteAdvertisements(final Collection<Long> ids,
                               final long eventId, final String deviceId);

        io.reactivex.Observable<List<Advertisement>> loadAdvertisements(final long eventId);
    }

    /**
     * Favorites are identified by event id, entity id and Favorite.EntityType, and each operation
     * is scoped to a device id.
     */
    interface FavoriteDao {

        /**
         * A single call covers both directions: the boolean carries the state to store for that
         * entity and device.
         */
        Completable setFavorite(final long eventId, final long entityId,
                      final Favorite.EntityType entityType,
                      final String deviceId, final boolean isFavorite);

        Completable save(final Favorite favorite, final String deviceId);

        /**
         * Observable of Boolean, so it can keep reporting the flag for one entity.
         */
        io.reactivex.Observable<Boolean> isFavorite(final long eventId,
                                           final long entityId,
                                           final Favorite.EntityType entityType,
                                           final String deviceId);

        /**
         * Declared as a Single, so it delivers one list and finishes, as loadFavorites does.
         */
        Single<List<Favorite>> observeFavorites(final long eventId, final String deviceId);

        Single<List<Favorite>> loadFavorites(final long eventId, final String deviceId);

        Completable remove(final Favorite favorite,
                 final String deviceId);
    }

    /**
     * Reads and writes attendees; most list queries emit an Iterator of AttendeeRecord projections
     * instead of entity lists.
     */
    interface AttendeeDao {

        io.reactivex.Observable<Attendee> findAttendee(final long attendeeId);

        /**
         * Each emission is an Iterator, which can be walked only once, so a consumer that needs
         * the records twice must copy them.
         */
        io.reactivex.Observable<Iterator<AttendeeRecord>> observeAttendeesIn(final long packageId,
                                                                    final Collection<String> ids,
                                                                    final String deviceId);

        io.reactivex.Observable<Iterator<AttendeeRecord>> observeRecords(final long packageId,
                                                                final String deviceId);

        io.reactivex.Observable<String> loadName(final long attendeeId);

        io.reactivex.Observable<Iterator<AttendeeRecord>> observeRecordsBy(final long sessionId,
                                                                  final String deviceId);

        io.reactivex.Observable<String> loadEmail(final long attendeeId);

        io.reactivex.Observable<Iterator<AttendeeRecord>> observeRecordsWithRole(final long packageId,
                                                                        final String deviceId);

        io.reactivex.Observable<Iterator<AttendeeRecord>> observeAllRecords(final long packageId,
                                                                   final String deviceId);

        /**
         * Counts attendees of an event for one device id and delivers the number once.
         */
        Single<Long> countAttendees(final long eventId, final String deviceId);

        Single<Boolean> hasAttendee(final Attendee attendee, final String deviceId);

        /**
         * Returns requery's ReactiveResult itself, so the caller decides how to consume it: as a
         * list, a stream or an observable result.
         */
        io.requery.reactivex.ReactiveResult<Attendee> queryAttendees(final long eventId, final long packageId);

        Completable saveAttendees(final List<Attendee> attendees);

        Maybe<Attendee> findAttendeeMaybe(final long serverId);

        Maybe<Attendee> findAttendeeBy(final long eventId,
                                   final String email);

        io.reactivex.Observable<Iterator<AttendeeRecord>> observeAttendeeRecords(final long eventId,
                                                                        final Collection<String> attendeeIds,
                                                                        final String deviceId);

        io.reactivex.Observable<Iterator<AttendeeRecord>> observeAttendeeRecordsAfter(final long eventId,
                                                                             final Collection<String> attendeeIds,
                                                                             final String deviceId,
                                                                             final long packageId);

        /**
         * Looks up by package id and may find nothing.
         */
        io.reactivex.Maybe<Attendee> findAttendeeActive(final long packageId);

        /**
         * Flat projection of an attendee row, including its role and the deleted and synced flags.
         */
        public interface AttendeeRecord {

            public long getId();

            public long getEventId();

            public String getServerId();

            public String getDeviceId();

            public String getEmail();

            public String getCompany();

            public String getName();

            public Attendee.Role getRole();

            public boolean isDeleted();

            public boolean isSynced();
        }

        /**
         * Removes attendees by string ids.
         */
        Completable deleteByIds(final List<String> tempAttendeeIds);
    }

    /**
     * Implemented by TrackDaoImpl below.
     */
    interface TrackDao {

        /**
         * The event id and device id limit the delete; see TrackDaoImpl for how an empty ids
         * collection is handled.
         */
        Completable deleteTracks(final Collection<Long> ids,
                       final long eventId, final String deviceId);

        Completable saveTracks(final Collection<Track> tracks);
    }

    /**
     * Stores, deletes and streams SessionLocation rows per event, with the same delete shape as
     * TrackDao.
     */
    interface AttendeeTrackDao {

        Completable saveLocations(final Collection<SessionLocation> locations);

        Completable deleteLocations(final Collection<Long> ids, final long eventId,
                          final String deviceId);

        io.reactivex.Observable<List<SessionLocation>> loadLocations(final long eventId);
    }

    /**
     * Clears per-event rows and loads all ids as one list.
     */
    interface EventTrackDao {

        Completable clearForEvent(long eventId);

        Single<List<Long>> loadIds();
    }

    /**
     * Implemented by SurveyDaoImpl below.
     */
    interface SurveyDao {

        Completable deleteSurveys(final long eventId,
                        final Set<Long> surveyIds);

        /**
         * SurveyDaoImpl replaces the survey's stored answers before upserting the survey and then
         * these votes.
         */
        Completable saveSurvey(final Survey survey,
                     final List<Vote> votes);

        /**
         * SurveyDaoImpl matches entityId against the session id of survey answers and keeps only
         * surveys of eventId.
         */
        io.reactivex.Observable<List<Survey>> loadSurveys(final long eventId,
                                                 final long entityId);

        /**
         * SurveyDaoImpl matches this second argument against the session id of survey answers, as
         * loadSurveys does with entityId.
         */
        Single<Integer> countSurveys(final long eventId,
                                final long packageId);

        /**
         * SurveyDaoImpl emits a Date at time zero, rather than an error, when no survey or end
         * date exists.
         */
        Single<Date> findEndDate(final long eventId);
    }

    /**
     * Implemented by SessionFavoriteDaoImpl; session lookups there follow the current event's
     * content locale.
     */
    interface SessionFavoriteDao {

        /**
         * In SessionFavoriteDaoImpl this lists every session of the event with its flag, while
         * loadSessionFavorites lists only sessions that have a favorite row.
         */
        io.reactivex.Observable<List<SessionFavoriteRecord>> observeSessionFavorites(final long eventId,
                                                                            final String deviceId);

        io.reactivex.Observable<List<SessionFavoriteRecord>> loadSessionFavorites(final long eventId,
                                                                         final String deviceId);

        io.reactivex.Observable<Session> findSession(final long id);

        /**
         * Maybe form of findSession: one lookup that may find nothing.
         */
        io.reactivex.Maybe<Session> findOptional(final long sessionId);

        Single<Boolean> isFavorite(final Session session,
                              final String deviceId);

        /**
         * Pairs a session with whether the device has it marked as favorite.
         */
        public interface SessionFavoriteRecord {

            Session getSession();

            boolean isFavorite();
        }

        Completable saveSessions(final Collection<Session> sessions);

        /**
         * Same ids, eventId and deviceId shape as TrackDao.deleteTracks; SessionFavoriteDaoImpl
         * treats an empty collection the same way.
         */
        Completable deleteSessions(final Collection<Long> sessionIds, final long eventId,
                         final String deviceId);
    }


    /**
     * Stores attendee summaries and question likes per event.
     */
    interface ThreadDao {

        /**
         * The streaming form keyed by event and package; loadSummaries and loadAllSummaries take
         * only the event id and deliver once.
         */
        io.reactivex.Observable<List<AttendeeSummary>> observeSummaries(final long eventId,
                                                               final long packageId);

        Single<List<AttendeeSummary>> loadSummaries(final long eventId);

        Single<List<AttendeeSummary>> loadAllSummaries(final long eventId);

        io.reactivex.Maybe<AttendeeSummary> findSummary(final String threadId);

        io.reactivex.Maybe<AttendeeSummary> findSummaryBetween(final long eventId,
                                                           final long packageId);

        io.reactivex.Observable<Integer> countSummaries(final long eventId,
                                               final long packageId);

        Single<List<QuestionLike2>> loadLikes(final long eventId);

        Single<List<QuestionLike2>> observeLikes(final long eventId);

        Single<Integer> countLikes(final long eventId, final long packageId,
                              final long attendeeId, final String threadId);

        /**
         * Looks up a single like by its string id.
         */
        io.reactivex.Maybe<QuestionLike2> findLikeById(final String likeId);

        /**
         * questionId is the only boxed parameter, so callers can pass null; what a null matches is
         * left to the implementation.
         */
        io.reactivex.Maybe<QuestionLike2> findLike(final long eventId,
                                               final long packageId,
                                               final long identifiedAttendeeId,
                                               final String identifiedThreadId,
                                               final String attendeeId,
                                               final Long questionId);

        /**
         * Unlike saveLike, which only completes, this returns a QuestionLike2 as a Single.
         */
        Single<QuestionLike2> storeLike(final QuestionLike2 like);

        Completable deleteLike(final QuestionLike2 like);

        /**
         * Variant of deleteLike that also takes the author's device id.
         */
        Completable deleteLikeBy(final QuestionLike2 like,
                       final String authorDeviceId);

        Completable deleteLikeById(final String likeId);

        Completable clearLikes(final long eventId);

        Completable saveLike(final QuestionLike2 like, final String deviceId);

        /**
         * Three ways to write a summary: storeSummary returns one as a Single, insertSummary only
         * completes, and addSummary also takes a device id.
         */
        Single<AttendeeSummary> storeSummary(final AttendeeSummary summary);

        Completable insertSummary(final AttendeeSummary summary);

        Completable addSummary(final AttendeeSummary summary, final String deviceId);

        /**
         * Takes a server id and creation date along with the summary.
         */
        Completable updateSummary(final AttendeeSummary summary,
                        final String serverId,
                        final Date createdAt);

        Completable deleteSummary(final String attendeeId);

        Completable clearEvent(final long eventId);

        /**
         * Event-scoped removals: clearEvent takes only the event id, clearBetween the event and
         * package ids.
         */
        Completable clearBetween(final long eventId, final long packageId);
    }
}
