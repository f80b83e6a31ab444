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

import io.reactivex.a;
import io.reactivex.i;
import io.reactivex.r;
import io.reactivex.s;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Data-access contracts grouped by area. The shown implementations compare their deviceId
 * arguments against the CONTENT_LOCALE column, not a device column.
 */
public interface EventsDatabase {

    interface TransactionDao {

        a runInTransaction(final a operation);

        r scheduler();

        a mergeAll(final List<a> operations);
    }

    interface EventInfoDao {

        a saveEventInfos(final List<EventInfo> eventInfos);

        i<EventInfo> findEventInfo(final long eventId);

        s<List<EventInfo>> loadAllEventInfos();

        s<List<EventInfo>> loadEventInfos(final long id, final String apiKey,
                                          final String packageName);

        s<List<EventInfo>> loadEventInfosByIds(final Set<String> serverIds);

        s<List<EventInfo>> upsertEventInfos(final List<EventInfo> eventInfos);
    }

    /**
     * Extends TransactionDao, so every implementation must also supply runInTransaction, scheduler
     * and mergeAll.
     */
    interface ChatRoomDao extends EventsDatabase.TransactionDao {

        a insertRoom(final long attendeeId, final String deviceId,
                     final String contentLocale);

        a saveEvent(final EventEntity event);

        a saveEventRecord(final Event event);

        a saveMessage(final ChatMessageEntity message);

        i<EventEntity> findEventEntity(final long eventId,
                                       final String contentLocale);

        /**
         * SessionFavoriteDaoImpl reads the content locale for its session queries from the events
         * this emits.
         */
        io.reactivex.l<Event> observeEvent();

        i<Event> findEvent();

        a deleteEvent(final long eventId,
                      final String contentLocale);

        i<ChatMessageEntity> findMessage(final long eventId,
                                         final String messageId);

        s<List<EventEntity>> loadEvents(final long packageId);

        i<EventEntity> findActiveEvent(final long eventId,
                                       final String roomName);
    }

    /**
     * Extends TransactionDao, so every implementation must also supply runInTransaction, scheduler
     * and mergeAll.
     */
    interface ChatDao extends EventsDatabase.TransactionDao {

        io.reactivex.l<List<ChatMessage>> observeMessages(final String roomId);

        io.reactivex.l<ChatMessage> observeLastMessage(final String roomId);

        io.reactivex.l<List<ChatUser>> observeUsers(final String roomId);

        s<List<ChatMessage>> loadMessages(final long eventId);

        a incrementUnread(final String eventId);

        a deleteSyncedMessage(final String eventId);

        a deleteRoom(final ChatRoom room);

        i<ChatRoom> findRoom(final String roomId);

        io.reactivex.l<Integer> observeUnreadCount(final long eventId);

        a deleteRoomById(final String roomId);

        a updateInvitationStatus(final String roomId,
                                 final ChatRoom.InvitationStatus status);

        a replaceMessage(final ChatMessage message,
                         final ChatMessage newMessage);

        io.reactivex.l<List<Attendee>> observeAttendees(final String roomId);

        a connectAttendees(final ChatRoomUpdate update,
                           final List<ChatUserEntity> users);

        a saveRooms(final List<ChatRoomEntity> chatRooms);

        i<ChatRoom> findRoomBetween(final long eventId, final long attendeeId);

        io.reactivex.l<ChatRoom> observeRoomBetween(final long eventId,
                                                    final long attendeeId);

        s<List<ChatRoom>> loadRooms(final long eventId);

        io.reactivex.l<List<ChatRoom>> observeRooms(final long eventId);

        io.reactivex.i<ChatMessage> observeMessagesAfter(final String roomId,
                                                         final long messageId);

        s<ChatMessage> updateMessageStatus(final ChatMessage message,
                                           final ChatMessage.Status status);

        s<ChatRoomReader> loadMessageSnapshot(final String jid);

        a deleteMessagesByIds(final List<String> messageIds);

        a deleteMessagesBetween(final String roomId,
                                final Date createdAt,
                                final Date updatedAt,
                                final boolean includeUpdated,
                                final List<String> excludedIds);

        s<ChatRoomReader> createDirectMessage(final String jid,
                                              final long eventId,
                                              final long attendeeId,
                                              final String deviceId);

        /**
         * Bundles one room, one user and one message that are read together.
         */
        interface ChatRoomReader {
            ChatRoom getRoom();

            ChatUser getUser();

            ChatMessage getMessage();
        }
    }

    interface SessionAttendeeDao {

        a saveAttendees(final List<ChatAttendee> attendees);

        io.reactivex.l<Booking> findBooking(final long eventId);

        io.reactivex.l<MapInfo2> findMapInfo(final long mapId, final long eventId);

        io.reactivex.i<ChatMessageEntity> findMessage(final long eventId, final String messageId);

        a saveMapInfos(final List<MapInfo2> mapInfos);

        a saveBooking(final Booking booking);

        io.reactivex.l<List<AttendeeReader>> observeReaders(final long eventId);

        interface AttendeeReader {

            public String getId();

            public String getServerId();

            public String getName();
        }

        a clearFor(final long eventId, final String deviceId);

        a deleteForEvent(final long eventId);

        io.reactivex.l<List<ChatAttendee>> observeAll(final long eventId);

        a deleteAttendee(final long eventId, final String attendeeId);

        a saveTags(final List<ChatTag> tags);

        a removeSession(final long eventId, final String roomId);
    }

    interface AdvertisementDao {

        io.reactivex.l<List<Advertisement2>> observeAll();

        s<List<Advertisement2>> loadAll();

        io.reactivex.l<Long> countAdvertisements(final long eventId);

        io.reactivex.l<Advertisement2> findAdvertisement(final long advertisementId);

        i<Advertisement2> findOptional(final long advertisementId);

        i<Advertisement2> findActive(final long eventId);

        a saveAdvertisement(final Advertisement2 advertisement);

        a deleteForEvent(final long eventId, final String deviceId);

        a deleteAdvertisement(final long id);
    }

    interface AdvertisementDaoReader {

        a saveAdvertisements(final Collection<Advertisement> advertisements);

        a deleteAdvertisements(final Collection<Long> ids,
                               final long eventId, final String deviceId);

        io.reactivex.l<List<Advertisement>> loadAdvertisements(final long eventId);
    }

    interface FavoriteDao {

        a setFavorite(final long eventId, final long entityId,
                      final Favorite.EntityType entityType,
                      final String deviceId, final boolean isFavorite);

        a save(final Favorite favorite, final String deviceId);

        io.reactivex.l<Boolean> isFavorite(final long eventId,
                                           final long entityId,
                                           final Favorite.EntityType entityType,
                                           final String deviceId);

        s<List<Favorite>> observeFavorites(final long eventId, final String deviceId);

        s<List<Favorite>> loadFavorites(final long eventId, final String deviceId);

        a remove(final Favorite favorite,
                 final String deviceId);
    }

    interface AttendeeDao {

        io.reactivex.l<Attendee> findAttendee(final long attendeeId);

        io.reactivex.l<Iterator<AttendeeRecord>> observeAttendeesIn(final long packageId,
                                                                    final Collection<String> ids,
                                                                    final String deviceId);

        io.reactivex.l<Iterator<AttendeeRecord>> observeRecords(final long packageId,
                                                                final String deviceId);

        io.reactivex.l<String> loadName(final long attendeeId);

        io.reactivex.l<Iterator<AttendeeRecord>> observeRecordsBy(final long sessionId,
                                                                  final String deviceId);

        io.reactivex.l<String> loadEmail(final long attendeeId);

        io.reactivex.l<Iterator<AttendeeRecord>> observeRecordsWithRole(final long packageId,
                                                                        final String deviceId);

        io.reactivex.l<Iterator<AttendeeRecord>> observeAllRecords(final long packageId,
                                                                   final String deviceId);

        s<Long> countAttendees(final long eventId, final String deviceId);

        s<Boolean> hasAttendee(final Attendee attendee, final String deviceId);

        io.requery.b.d<Attendee> queryAttendees(final long eventId, final long packageId);

        a saveAttendees(final List<Attendee> attendees);

        i<Attendee> findAttendeeMaybe(final long serverId);

        i<Attendee> findAttendeeBy(final long eventId,
                                   final String email);

        io.reactivex.l<Iterator<AttendeeRecord>> observeAttendeeRecords(final long eventId,
                                                                        final Collection<String> attendeeIds,
                                                                        final String deviceId);

        io.reactivex.l<Iterator<AttendeeRecord>> observeAttendeeRecordsAfter(final long eventId,
                                                                             final Collection<String> attendeeIds,
                                                                             final String deviceId,
                                                                             final long packageId);

        io.reactivex.i<Attendee> findAttendeeActive(final long packageId);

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

        a deleteByIds(final List<String> tempAttendeeIds);
    }

    /**
     * The track implementation matches tracks by SERVER_ID and by the deviceId argument against
     * CONTENT_LOCALE.
     */
    interface TrackDao {

        /**
         * An empty ids collection removes every track of the event and locale, not none. A
         * non-empty one removes only the listed server ids.
         */
        a deleteTracks(final Collection<Long> ids,
                       final long eventId, final String deviceId);

        a saveTracks(final Collection<Track> tracks);
    }

    interface AttendeeTrackDao {

        a saveLocations(final Collection<SessionLocation> locations);

        a deleteLocations(final Collection<Long> ids, final long eventId,
                          final String deviceId);

        io.reactivex.l<List<SessionLocation>> loadLocations(final long eventId);
    }

    interface EventTrackDao {

        a clearForEvent(long eventId);

        s<List<Long>> loadIds();
    }

    /**
     * Surveys are tied to sessions only through SurveyAnswer.SESSION_ID. The lookups below find
     * surveys through their answers.
     */
    interface SurveyDao {

        /**
         * Removes the listed surveys of the event. It also removes every answer with those survey
         * ids, whatever event the answer belongs to.
         */
        a deleteSurveys(final long eventId,
                        final Set<Long> surveyIds);

        /**
         * Every existing answer with this survey's id is removed, not only the answers replaced by
         * the given votes.
         */
        a saveSurvey(final Survey survey,
                     final List<Vote> votes);

        /**
         * entityId is matched against SurveyAnswer.SESSION_ID. A survey with no answer for that
         * session is not returned. Results are ordered by title, then by start date.
         */
        io.reactivex.l<List<Survey>> loadSurveys(final long eventId,
                                                 final long entityId);

        /**
         * The implementation calls the second parameter entityId and matches it against
         * SurveyAnswer.SESSION_ID. The result counts distinct surveys, not answers.
         */
        s<Integer> countSurveys(final long eventId,
                                final long packageId);

        /**
         * Emits Date(0), zero milliseconds since the epoch, when the event has no survey or the
         * first survey has no end date. It never emits null.
         */
        s<Date> findEndDate(final long eventId);
    }

    /**
     * Session lookups filter by the current event's content locale. Favorite lookups filter by the
     * deviceId argument.
     */
    interface SessionFavoriteDao {

        /**
         * Every session of the event gets a record with a true or false flag. The list is rebuilt
         * when a change set contains Favorite.
         */
        io.reactivex.l<List<SessionFavoriteRecord>> observeSessionFavorites(final long eventId,
                                                                            final String deviceId);

        /**
         * Only favorited sessions are returned, and each has the flag set to true.
         */
        io.reactivex.l<List<SessionFavoriteRecord>> loadSessionFavorites(final long eventId,
                                                                         final String deviceId);

        io.reactivex.l<Session> findSession(final long id);

        io.reactivex.i<Session> findOptional(final long sessionId);

        /**
         * True when a non-deleted session favorite exists for the session's event id and server
         * id.
         */
        s<Boolean> isFavorite(final Session session,
                              final String deviceId);

        /**
         * The implementation compares records by both the session and the flag.
         */
        public interface SessionFavoriteRecord {

            Session getSession();

            boolean isFavorite();
        }

        /**
         * Rows sharing an incoming session's local ID are removed as part of the same chain as the
         * write.
         */
        a saveSessions(final Collection<Session> sessions);

        /**
         * An empty sessionIds collection removes every session of the event and locale, not none.
         * Otherwise only matching server ids are removed.
         */
        a deleteSessions(final Collection<Long> sessionIds, final long eventId,
                         final String deviceId);
    }


    interface ThreadDao {

        io.reactivex.l<List<AttendeeSummary>> observeSummaries(final long eventId,
                                                               final long packageId);

        s<List<AttendeeSummary>> loadSummaries(final long eventId);

        s<List<AttendeeSummary>> loadAllSummaries(final long eventId);

        io.reactivex.i<AttendeeSummary> findSummary(final String threadId);

        io.reactivex.i<AttendeeSummary> findSummaryBetween(final long eventId,
                                                           final long packageId);

        io.reactivex.l<Integer> countSummaries(final long eventId,
                                               final long packageId);

        s<List<QuestionLike2>> loadLikes(final long eventId);

        s<List<QuestionLike2>> observeLikes(final long eventId);

        s<Integer> countLikes(final long eventId, final long packageId,
                              final long attendeeId, final String threadId);

        io.reactivex.i<QuestionLike2> findLikeById(final String likeId);

        io.reactivex.i<QuestionLike2> findLike(final long eventId,
                                               final long packageId,
                                               final long identifiedAttendeeId,
                                               final String identifiedThreadId,
                                               final String attendeeId,
                                               final Long questionId);

        s<QuestionLike2> storeLike(final QuestionLike2 like);

        a deleteLike(final QuestionLike2 like);

        a deleteLikeBy(final QuestionLike2 like,
                       final String authorDeviceId);

        a deleteLikeById(final String likeId);

        a clearLikes(final long eventId);

        a saveLike(final QuestionLike2 like, final String deviceId);

        s<AttendeeSummary> storeSummary(final AttendeeSummary summary);

        a insertSummary(final AttendeeSummary summary);

        a addSummary(final AttendeeSummary summary, final String deviceId);

        a updateSummary(final AttendeeSummary summary,
                        final String serverId,
                        final Date createdAt);

        a deleteSummary(final String attendeeId);

        a clearEvent(final long eventId);

        a clearBetween(final long eventId, final long packageId);
    }
}
