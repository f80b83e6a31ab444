/*
 * Declares the local database as a set of DAOs reached through getters, each returning RxJava
 * types (Completable, Single, Maybe or Observable), with requery's ReactiveResult in one place.
 * Many DAOs add default methods that forward to an abstract method under another name, so an
 * implementation writes only the abstract methods and callers may use either name. The forwarding
 * passes arguments in order, sometimes into a parameter with a different name. ChatRoomDao
 * implements EventsDatabase.ChatRoomDao the same way. Writes that belong together are grouped
 * through runBatch or the TransactionDao methods.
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
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveResult;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The local store: one DAO per area, each reached through its getter. Every DAO works on the one
 * store and the one single-thread scheduler of the database.
 */
public interface EventDataStore {

    /**
     * Shared by ChatRoomDao and ChatDao so both can group their writes: runInTransaction takes one
     * operation and runAllInTransaction takes a list.
     */
    interface TransactionDao {

        Completable runInTransaction(Completable operation);

        Completable runAllInTransaction(List<Completable> operations);

        Scheduler getScheduler();
    }

    /**
     * The current event record, the content version records and the per-event records.
     */
    interface ChatRoomDao extends TransactionDao, EventsDatabase.ChatRoomDao {

        /**
         * Returns a Maybe, so an unknown message id can produce an empty result rather than an
         * error. findMessage forwards here unchanged.
         */
        Maybe<ChatMessageEntity> findMessageByMessageId(long eventId, String messageId);

        /**
         * EventsDatabase code reaches this through deleteEvent, which passes eventId and itemId
         * straight through.
         */
        Completable markMessageDeleted(long eventId, String itemId);

        /**
         * saveMessage forwards here, so both names write the same ChatMessageEntity.
         */
        Completable insertMessage(ChatMessageEntity entity);

        /**
         * findActiveEvent forwards here, passing the content locale as the uuid argument.
         */
        Maybe<EventEntity> findEventByUuid(long eventId, String uuid);

        /**
         * findEventEntity forwards here, passing the event id and the app locale into the id and
         * email parameters.
         */
        Maybe<EventEntity> findEventByLogin(long id, String email);

        /**
         * A Single emits exactly one list or an error. loadEvents forwards here.
         */
        Single<List<EventEntity>> listEvents(long eventId);

        /**
         * insertRoom forwards its three arguments here in the same order.
         */
        Completable updateEventsLogins(long eventId, String login, String uuid);

        /**
         * Overloaded with saveEvent(Event) below. Java picks the overload by the argument's static
         * type, so saveEventRecord, which passes an Event, always reaches the other one.
         */
        Completable saveEvent(EventEntity entity);

        /**
         * Takes no event id, unlike the lookups above; findEvent forwards to its Maybe
         * counterpart, getEvent.
         */
        Observable<Event> observeEvent();

        Maybe<Event> getEvent();

        Completable saveEvent(Event event);

        /**
         * EventsDatabase's scheduler() is answered by getScheduler, so both return the same
         * Scheduler unless an implementation overrides this default.
         */
        @Override
        default Scheduler scheduler() {
            return getScheduler();
        }

        /**
         * mergeAll passes the whole list to runAllInTransaction unchanged, so its operations get
         * that method's transaction handling.
         */
        @Override
        default Completable mergeAll(List<Completable> operations) {
            return runAllInTransaction(operations);
        }

        @Override
        default Completable insertRoom(long eventId, String login, String uuid) {
            return updateEventsLogins(eventId, login, uuid);
        }

        @Override
        default Completable saveEventRecord(Event event) {
            return saveEvent(event);
        }

        @Override
        default Completable saveMessage(ChatMessageEntity message) {
            return insertMessage(message);
        }

        /**
         * The record of the content loaded for this app locale: the locale asked for is the
         * content path (LOGIN) a load was keyed by, the content locale it got is the UUID.
         */
        @Override
        default Maybe<EventEntity> findEventEntity(long eventId, String appLocale) {
            return findEventByLogin(eventId, appLocale);
        }

        @Override
        default Maybe<Event> findEvent() {
            return getEvent();
        }

        @Override
        default Completable deleteEvent(long eventId, String itemId) {
            return markMessageDeleted(eventId, itemId);
        }

        @Override
        default Maybe<ChatMessageEntity> findMessage(long eventId, String messageId) {
            return findMessageByMessageId(eventId, messageId);
        }

        @Override
        default Single<List<EventEntity>> loadEvents(long eventId) {
            return listEvents(eventId);
        }

        /**
         * The record of this event's content in the given content locale (the current one).
         */
        @Override
        default Maybe<EventEntity> findActiveEvent(long eventId, String contentLocale) {
            return findEventByUuid(eventId, contentLocale);
        }
    }

    /**
     * save only signals completion, while refresh emits a list of EventInfo back. getEventsDao
     * returns this same DAO.
     */
    interface EventInfoDao {

        Completable save(List<EventInfo> events);

        Single<List<EventInfo>> refresh(List<EventInfo> events);

        Single<List<EventInfo>> loadAll();

        Maybe<EventInfo> findById(long id);

        /**
         * The keys arrive as a Set, so duplicates are already removed and no order is guaranteed.
         */
        Single<List<EventInfo>> loadByKeys(Set<String> keys);

        Single<List<EventInfo>> searchByTitle(long id, String key, String query);
    }

    /**
     * Also reached through getEventDao and getScheduleQueries, which return this same DAO.
     * listVisitIds delivers the ids as one Single list.
     */
    interface EventTrackDao {

        Completable insertVisit(long id);

        Single<List<Long>> listVisitIds();
    }

    /**
     * Sessions are read paired with their favorite flag as SessionFavoriteRecord. The defaults at
     * the end are alternative names that forward unchanged.
     */
    interface SessionFavoriteDao {

        /**
         * A session with its favorite flag.
         */
        interface SessionFavoriteRecord {

            Session getSession();

            boolean isFavorite();
        }

        /**
         * Both record streams are Observables scoped by event and device; only
         * observeSessionFavorites has an alias, observeSessions.
         */
        Observable<List<SessionFavoriteRecord>> observeSessionFavorites(long eventId, String deviceId);

        Observable<List<SessionFavoriteRecord>> loadSessionFavorites(long eventId, String deviceId);

        /**
         * findSession is the Observable form and findOptional the Maybe form of a lookup by id;
         * loadSession and findById forward to them.
         */
        Observable<Session> findSession(long id);

        Maybe<Session> findOptional(long sessionId);

        /**
         * Deletes a list of session ids within one event and device, while saveSessions takes
         * whole Session objects.
         */
        Completable deleteSessions(Collection<Long> sessionIds, long eventId, String deviceId);

        Completable saveSessions(Collection<Session> sessions);

        /**
         * A Single, so it gives exactly one true or false, or an error. loadFavorite forwards
         * here.
         */
        Single<Boolean> isFavorite(Session session, String deviceId);

        default Observable<List<SessionFavoriteRecord>> observeSessions(long eventId, String deviceId) {
            return observeSessionFavorites(eventId, deviceId);
        }

        default Observable<Session> loadSession(long id) {
            return findSession(id);
        }

        default Single<Boolean> loadFavorite(Session session, String deviceId) {
            return isFavorite(session, deviceId);
        }

        default Maybe<Session> findById(long sessionId) {
            return findOptional(sessionId);
        }
    }

    /**
     * saveTracks takes the Track entities that TrackConverter builds, so the values() of
     * toEntityMap can be passed as they are. deleteTracks removes rows by id within one event.
     */
    interface TrackDao {

        Completable deleteTracks(Collection<Long> ids, long eventId, String deviceId);

        Completable saveTracks(Collection<Track> tracks);
    }

    /**
     * Advertisements are deleted by unique keys within an event and event key, and saved as whole
     * objects.
     */
    interface AdvertisementDaoReader {

        Observable<List<Advertisement>> observeAdvertisements(long eventId);

        Completable delete(Collection<Long> uniqueKeys, long eventId, String eventKey);

        Completable save(Collection<Advertisement> advertisements);
    }

    /**
     * The locations of an event.
     */
    interface AttendeeTrackDao {

        /**
         * observeTracks forwards its eventId into this method's serverId parameter.
         */
        Observable<List<SessionLocation>> loadNotes(long serverId);

        default Observable<List<SessionLocation>> observeTracks(long eventId) {
            return loadNotes(eventId);
        }

        /**
         * Removes rows by server id within one event and content locale, while deleteNotes takes
         * the SessionLocation objects themselves.
         */
        Completable deleteSessions(Collection<Long> serverIds, long eventId, String contentLocale);

        Completable deleteNotes(Collection<SessionLocation> locations);
    }

    /**
     * The questions of a session and their likes.
     */
    interface ThreadDao {

        Observable<List<AttendeeSummary>> listAttendees(long eventId, long sessionId);

        Maybe<AttendeeSummary> loadAttendees(long eventId, long sessionId);

        /**
         * markAsRead forwards its sessionId into this serverId parameter.
         */
        Completable flagAttendee(long eventId, long serverId);

        Maybe<AttendeeSummary> findContact(String code);

        Single<List<AttendeeSummary>> listContacts(long eventId);

        Single<List<AttendeeSummary>> listCancelled(long eventId);

        /**
         * Takes the attendee with a code and a Date; removeAttendee takes the same attendee and
         * code without the date.
         */
        Completable registerAttendee(AttendeeSummary attendee, String code, Date ts);

        Completable removeAttendee(AttendeeSummary attendee, String code);

        Completable deleteAttendee(AttendeeSummary answer);

        /**
         * Emits an AttendeeSummary back, so callers receive an object rather than only completion.
         * insertQuestion forwards here.
         */
        Single<AttendeeSummary> saveAttendee(AttendeeSummary attendee);

        /**
         * Rows can be removed by code here, by object through deleteAttendee, or by id through
         * purgeAttendee, which deleteQuestion uses.
         */
        Completable deleteAttendeeByCode(String code);

        Completable purgeAttendee(long id);

        Observable<Integer> countAttendees(long eventId, long sessionId);

        Maybe<QuestionLike2> findContactByCode(String code);

        Single<List<QuestionLike2>> listFavoriteContacts(long eventId);

        Single<List<QuestionLike2>> purgeContact(long eventId);

        Completable updateContact(QuestionLike2 contact, String contentLocale);

        Completable removeContact(QuestionLike2 contact, String code);

        /**
         * Also emits the QuestionLike2 back; insertLike forwards here.
         */
        Single<QuestionLike2> saveContact(QuestionLike2 contact);

        Completable deleteContact(QuestionLike2 question);

        /**
         * The like rows have the same three removal paths: by code here, by object through
         * deleteContact, and by id through purgeContactById, which sits behind deleteLike.
         */
        Completable deleteContactByCode(String code);

        /**
         * Gives one count as a Single and is reached through getLikeCount. countAttendees, behind
         * observeUnreadCount, gives its count as an Observable instead.
         */
        Single<Integer> countContacts(long eventId, long sessionId, long questionId, String questionCode);

        /**
         * refId is a boxed Long, so unlike the primitive ids it can be null. findLike forwards all
         * six arguments here.
         */
        Maybe<QuestionLike2> findContactMatch(long eventId, long sessionId, long questionId, String questionCode,
                                             String refCode, Long refId);

        Completable purgeContactById(long id);

        /**
         * The defaults from here on give question and like names to the abstract methods above,
         * each forwarding its arguments in the same order. A signature change must therefore be
         * made in both places.
         */
        default Observable<List<AttendeeSummary>> observeQuestions(long eventId, long sessionId) {
            return listAttendees(eventId, sessionId);
        }

        default Maybe<AttendeeSummary> findLastQuestion(long eventId, long sessionId) {
            return loadAttendees(eventId, sessionId);
        }

        default Completable markAsRead(long eventId, long sessionId) {
            return flagAttendee(eventId, sessionId);
        }

        default Single<AttendeeSummary> insertQuestion(AttendeeSummary question) {
            return saveAttendee(question);
        }

        default Completable deleteQuestion(long id) {
            return purgeAttendee(id);
        }

        default Observable<Integer> observeUnreadCount(long eventId, long sessionId) {
            return countAttendees(eventId, sessionId);
        }

        default Single<Integer> getLikeCount(long eventId, long sessionId, long questionId, String questionCode) {
            return countContacts(eventId, sessionId, questionId, questionCode);
        }

        default Maybe<QuestionLike2> findLike(long eventId, long sessionId, long questionId, String questionCode,
                                              String refCode, Long refId) {
            return findContactMatch(eventId, sessionId, questionId, questionCode, refCode, refId);
        }

        default Single<QuestionLike2> insertLike(QuestionLike2 like) {
            return saveContact(like);
        }

        default Completable deleteLike(long id) {
            return purgeContactById(id);
        }
    }

    interface SurveyDao {

        /**
         * getSurveys forwards its sessionId into this entityId parameter.
         */
        Observable<List<Survey>> loadSurveys(long eventId, long entityId);

        /**
         * Saves a survey together with its votes in one call.
         */
        Completable saveSurvey(Survey survey, List<Vote> votes);

        /**
         * Survey ids arrive as a Set, so duplicates are already removed.
         */
        Completable deleteSurveys(long eventId, Set<Long> surveyIds);

        /**
         * countSurveys and findEndDate are one-shot Singles, unlike the Observable survey list.
         */
        Single<Integer> countSurveys(long eventId, long entityId);

        Single<Date> findEndDate(long eventId);

        default Observable<List<Survey>> getSurveys(long eventId, long sessionId) {
            return loadSurveys(eventId, sessionId);
        }
    }

    interface AttendeeDao {

        /**
         * One row of an attendee list: the columns shown, with the favorite star.
         */
        interface AttendeeRecord {

            long getEventId();

            long getId();

            String getFirstName();

            String getTitle();

            String getCompany();

            String getPosition();

            String getEmail();

            Attendee.Role getRole();

            boolean isCheckedIn();

            boolean isFavorite();

            String getPhoto();

            boolean isAuthorized();

            /**
             * These defaults give other names to the same columns: getAttendeeId is getId and
             * getLastName is getTitle.
             */
            default long getAttendeeId() {
                return getId();
            }

            default String getLastName() {
                return getTitle();
            }

            /**
             * The role, which the analytics calls take as the attendee's kind.
             */
            default Attendee.Role getExternalId() {
                return getRole();
            }
        }

        Single<Long> getLatestTimestamp(long eventId, String attendeeKey);

        Observable<Attendee> observeAttendee(long eventId);

        Maybe<Attendee> findAttendee(long eventId);

        Maybe<Attendee> findAttendeeById(long eventId);

        Maybe<Attendee> findAttendeeByKey(long eventId, String attendeeKey);

        /**
         * Each emission is an Iterator, which can be walked only once, so a subscriber that needs
         * the rows twice must copy them on the first pass.
         */
        Observable<Iterator<AttendeeRecord>> observeAttendees(long eventId, String eventKey);

        Observable<Iterator<AttendeeRecord>> observeSpeakers(long eventId, String eventKey);

        /**
         * The only method that returns requery's ReactiveResult. It overloads getAttendee(long)
         * below, which returns a Maybe, and Java picks between them by argument count.
         */
        ReactiveResult<Attendee> getAttendee(long eventId, long id);

        Observable<Iterator<AttendeeRecord>> observeFavoriteAttendees(long eventId, String eventKey);

        Observable<Iterator<AttendeeRecord>> observeFavoriteSpeakers(long eventId, String eventKey);

        /**
         * deleteByKeys removes rows by string keys, while saveAll takes whole Attendee objects.
         */
        Completable deleteByKeys(List<String> keys);

        Completable saveAll(List<Attendee> attendees);

        Observable<String> observeAttendeeIndex(long eventId);

        Observable<String> observeSpeakerIndex(long eventId);

        /**
         * Search terms come as a Collection. searchAttendeesFrom adds a minimumId, which
         * searchChatAttendees fills with the user id.
         */
        Observable<Iterator<AttendeeRecord>> searchAttendees(long eventId, Collection<String> terms, String eventKey);

        Observable<Iterator<AttendeeRecord>> searchAttendeesFrom(long eventId, Collection<String> terms,
                                                                 String eventKey, long minimumId);

        Observable<Iterator<AttendeeRecord>> searchSpeakers(long eventId, Collection<String> terms, String eventKey);

        Single<Boolean> isFavorite(Attendee attendee, String eventKey);

        /**
         * The attendees matching the terms, but the user with the given id, for starting a chat.
         */
        default Observable<Iterator<AttendeeRecord>> searchChatAttendees(long eventId, Collection<String> terms,
                                                                         String eventKey, long userId) {
            return searchAttendeesFrom(eventId, terms, eventKey, userId);
        }

        /**
         * findAttendees and findFavoriteAttendees forward to the attendee lists. getFavorites
         * forwards to the favorite-speaker list, and getNameIndex to the speaker index.
         */
        default Observable<Iterator<AttendeeRecord>> findAttendees(long eventId, String eventKey) {
            return observeAttendees(eventId, eventKey);
        }

        default Observable<Iterator<AttendeeRecord>> findFavoriteAttendees(long eventId, String eventKey) {
            return observeFavoriteAttendees(eventId, eventKey);
        }

        default Observable<Iterator<AttendeeRecord>> getFavorites(long eventId, String eventKey) {
            return observeFavoriteSpeakers(eventId, eventKey);
        }

        default Observable<String> getNameIndex(long eventId) {
            return observeSpeakerIndex(eventId);
        }

        default Observable<String> getAttendeeById(long eventId) {
            return observeSpeakerIndex(eventId);
        }

        default Observable<Attendee> observeById(long attendeeId) {
            return observeAttendee(attendeeId);
        }

        /**
         * findById and getAttendee(long) both forward to findAttendee, so they return the same
         * result.
         */
        default Maybe<Attendee> findById(long attendeeId) {
            return findAttendee(attendeeId);
        }

        default Maybe<Attendee> getAttendee(long attendeeId) {
            return findAttendee(attendeeId);
        }

        default Single<Boolean> isSpeaker(Attendee attendee, String eventKey) {
            return isFavorite(attendee, eventKey);
        }
    }

    /**
     * The user's own profile per event.
     */
    interface AdvertisementDao {

        /**
         * loadTracks and listTracks read the same kind of list, one as an Observable and one as a
         * one-shot Single.
         */
        Observable<List<Advertisement2>> loadTracks();

        Observable<Long> countTracks(long eventId);

        Observable<Advertisement2> loadTrack(long trackId);

        Maybe<Advertisement2> findTrack(long trackId);

        /**
         * Returns a Maybe rather than an Observable; loadById forwards here.
         */
        Maybe<Advertisement2> watchTrack(long id);

        Completable saveTrack(Advertisement2 track);

        Completable renameTrack(long id, String name);

        Completable removeTrack(long id);

        Single<List<Advertisement2>> listTracks();

        /**
         * findByEventId, getByEvent, findByEvent and getAdvertisement all forward to findTrack,
         * passing the event id as trackId.
         */
        default Maybe<Advertisement2> findByEventId(long eventId) {
            return findTrack(eventId);
        }

        default Maybe<Advertisement2> getByEvent(long eventId) {
            return findTrack(eventId);
        }

        default Maybe<Advertisement2> findByEvent(long eventId) {
            return findTrack(eventId);
        }

        default Maybe<Advertisement2> getAdvertisement(long eventId) {
            return findTrack(eventId);
        }

        default Maybe<Advertisement2> loadById(long id) {
            return watchTrack(id);
        }
    }

    interface FavoriteDao {

        /**
         * Favorites are keyed by event, entity id, entity type and device; isFavorite forwards
         * here.
         */
        Observable<Boolean> observeFavorite(long eventId, long entityId, Favorite.EntityType type, String deviceId);

        /**
         * A single method both sets and clears the flag, chosen by the favorite boolean.
         */
        Completable setFavorite(long eventId, long entityId, Favorite.EntityType entityType, String deviceId,
                                boolean favorite);

        /**
         * Active and deleted favorites are listed separately, each as a one-shot Single per event
         * and device.
         */
        Single<List<Favorite>> listActiveFavorites(long eventId, String deviceId);

        Single<List<Favorite>> listDeletedFavorites(long eventId, String deviceId);

        /**
         * Pairs a favorite with a String server id, while deleteFavorite takes the favorite and a
         * device id.
         */
        Completable markSynced(Favorite favorite, String serverId);

        Completable deleteFavorite(Favorite favorite, String deviceId);

        default Observable<Boolean> isFavorite(long eventId, long entityId, Favorite.EntityType type, String deviceId) {
            return observeFavorite(eventId, entityId, type, deviceId);
        }
    }

    interface ChatDao extends TransactionDao {

        /**
         * A room with the user and the message written with it.
         */
        interface ChatRoomReader {

            /**
             * Groups a room, a user and a message so one call can return all three.
             */
            ChatRoom getRoom();

            ChatUser getUser();

            ChatMessage getMessage();
        }

        /**
         * Creates and returns the room, user and message together in one ChatRoomReader.
         */
        Single<ChatRoomReader> createDirectMessage(String id, long senderId, long recipientId, String text);

        Single<ChatRoomReader> loadMessageSnapshot(String messageId);

        /**
         * Rooms for a recipient, either as a one-shot Single or, in observeRooms, as an
         * Observable.
         */
        Single<List<ChatRoom>> loadRooms(long recipientId);

        Observable<List<ChatRoom>> observeRooms(long recipientId);

        Observable<Integer> observeUnreadCount(long userId);

        Completable deleteRoom(ChatRoom chatRoom);

        /**
         * Takes the room update together with its user entities in one call.
         */
        Completable connectAttendees(ChatRoomUpdate chatRoom, List<ChatUserEntity> chatUsers);

        Completable updateInvitationStatus(String roomId, ChatRoom.InvitationStatus invitationStatus);

        Completable deleteRoomById(String roomId);

        Maybe<ChatRoom> findRoom(String roomId);

        Observable<List<Attendee>> observeAttendees(String roomId);

        /**
         * Emits the message back after its status changes, while replaceMessage swaps one message
         * object for another.
         */
        Single<ChatMessage> updateMessageStatus(ChatMessage message, ChatMessage.Status status);

        Completable replaceMessage(ChatMessage messageToReplace, ChatMessage newMessage);

        Completable saveMessages(List<ChatRoomEntity> messages);

        /**
         * Synced messages are deleted by a single id here or by a list of ids in
         * deleteMessagesByIds.
         */
        Completable deleteSyncedMessage(String messageId);

        Completable deleteMessagesByIds(List<String> messageIds);

        Completable deleteMessagesBetween(String roomId, Date startDate, Date endDate, boolean includeEnd,
                                          List<String> exceptionsIds);

        /**
         * Selects messages by a sequence number rather than by room.
         */
        Single<List<ChatMessage>> loadMessages(long lastSequenceNumber);

        Observable<List<ChatUser>> observeUsers(String roomId);

        Observable<ChatMessage> observeLastMessage(String roomId);

        /**
         * Returns a Maybe, so at most one message.
         */
        Maybe<ChatMessage> observeMessagesAfter(String roomId, long sequenceNumber);

        Observable<List<ChatMessage>> observeMessages(String roomId);

        /**
         * The same lookup of a room between two users, as an Observable here and as a Maybe in
         * findRoomBetween.
         */
        Observable<ChatRoom> observeRoomBetween(long firstUserId, long secondUserId);

        Maybe<ChatRoom> findRoomBetween(long firstUserId, long secondUserId);

        Completable incrementUnread(String roomId);
    }

    /**
     * The maps of an event: content versions, the global map and its pins, map infos and indoor
     * maps.
     */
    interface SessionAttendeeDao {

        /**
         * One pin of the global map, as listed.
         */
        interface AttendeeReader {

            /**
             * Each pin has an id, a title and a subtitle, all as Strings.
             */
            String id();

            String title();

            String subtitle();
        }

        Maybe<ChatMessageEntity> findAttendees(long eventId, String code);

        Completable deleteBooking(Booking booking);

        Completable deleteEntryById(long entryId);

        Completable deleteEntries(List<ChatAttendee> entries);

        /**
         * Deletes come in two kinds: by event id and content locale (deleteItem, deleteLink,
         * deleteSpeaker) or by a given list of rows (deleteEntries, deleteTags, deleteLinks).
         * deleteBooking and deleteEntryById each remove a single item.
         */
        Completable deleteItem(long eventId, String contentLocale);

        Completable deleteTags(List<MapInfo2> items);

        Completable deleteLink(long eventId, String contentLocale);

        Completable deleteLinks(List<ChatTag> items);

        Completable deleteSpeaker(long eventId, String contentLocale);

        /**
         * loadEntries and loadItems read per event as Observables of lists, while findTag and
         * findBooking each look up one item.
         */
        Observable<List<AttendeeReader>> loadEntries(long eventId);

        Observable<MapInfo2> findTag(long eventId, long serverId);

        Observable<Booking> findBooking(long genesId);

        Observable<List<ChatAttendee>> loadItems(long eventId);
    }

    ChatRoomDao getChatRoomDao();

    EventInfoDao getEventInfoDao();

    EventTrackDao getEventTrackDao();

    SessionFavoriteDao getSessionFavoriteDao();

    TrackDao getTrackDao();

    AdvertisementDaoReader getAdvertisementReader();

    AttendeeTrackDao getAttendeeTrackDao();

    ThreadDao getThreadDao();

    SurveyDao getSurveyDao();

    AttendeeDao getAttendeeDao();

    AdvertisementDao getAdvertisementDao();

    FavoriteDao getFavoriteDao();

    ChatDao getChatDao();

    SessionAttendeeDao getSessionAttendeeDao();

    /**
     * The defaults below give other names to the same DAOs and call the abstract getter each time,
     * so each returns exactly what that getter returns. getUserDao, getUsers and
     * getSettingsQueries all lead to getAdvertisementDao.
     */
    default ThreadDao getQuestionDao() {
        return getThreadDao();
    }

    default AdvertisementDao getUserDao() {
        return getAdvertisementDao();
    }

    default AdvertisementDao getUsers() {
        return getAdvertisementDao();
    }

    default EventTrackDao getEventDao() {
        return getEventTrackDao();
    }

    default EventTrackDao getScheduleQueries() {
        return getEventTrackDao();
    }

    default AdvertisementDao getSettingsQueries() {
        return getAdvertisementDao();
    }

    default EventInfoDao getEventsDao() {
        return getEventInfoDao();
    }

    /**
     * @return scheduler with the single thread this database works with.
     */
    Scheduler getScheduler();

    /**
     * Runs the batch in one transaction on the database's scheduler.
     */
    Completable runBatch(List<Completable> batch);
}
