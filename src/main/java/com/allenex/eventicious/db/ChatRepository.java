/*
 * Stores and queries direct chat rooms, their users and their messages in a requery store, and
 * returns RxJava types. Rooms (ChatRoomUpdate) link to users (ChatUserEntity) through
 * ChatRoomToUserRelation rows, while messages (ChatRoomEntity) point at a room by roomId. Most
 * reads therefore join through the relation table, and deleting a room clears all three kinds of
 * rows. Multi-step writes run through Transactions on the shared scheduler. Observe methods build
 * on requery's observableResult, which emits again when the store reports a change to the queried
 * tables; load and find methods query once.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.AttendeeEntity;
import com.allenex.eventicious.db.entities.ChatMessage;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomEntity;
import com.allenex.eventicious.db.entities.ChatRoomToUserRelation;
import com.allenex.eventicious.db.entities.ChatRoomUpdate;
import com.allenex.eventicious.db.entities.ChatUser;
import com.allenex.eventicious.db.entities.ChatUserEntity;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.internal.functions.Functions;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.meta.QueryAttribute;
import io.requery.query.Result;
import io.requery.query.WhereAndOr;
import io.requery.query.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Hands its store and scheduler to BatchOperations as well. tableObserver is read only by
 * observeRoomBetween.
 */
final class ChatRepository extends BatchOperations implements EventDataStore.ChatDao {

    private final ReactiveEntityStore<Object> store;
    private final io.reactivex.Scheduler scheduler;
    private final TableChangeObserver tableObserver;

    ChatRepository(final ReactiveEntityStore<Object> store,
                   final io.reactivex.Scheduler scheduler,
                   final TableChangeObserver tableObserver) {

        super(store, scheduler);

        this.store = store;
        this.scheduler = scheduler;
        this.tableObserver = tableObserver;
    }

    @Override
    public Single<EventDataStore.ChatDao.ChatRoomReader> createDirectMessage(final String id, final long senderId,
                                                                        final long recipientId, final String text) {
        // Reuses a room whose id matches. Otherwise it creates a pending direct room, a pending
        // recipient, the sender if missing, and one relation row for each of the two users.
        // A recipient row that exists already is kept as it is.
        return Transactions.runSingle(store, scheduler, transactionProvider -> {
            // The room is looked up by the caller's id. When it is found, the room and its
            // relation rows are reused unchanged.
            ChatRoomUpdate chatRoom = transactionProvider.select(ChatRoomUpdate.class, new QueryAttribute[0])
                    .where(ChatRoomUpdate.ID.eq(id))
                    .get()
                    .firstOrNull();

            ChatUserEntity chatRecipient = null;
            if (chatRoom == null) {
                chatRoom = new ChatRoomUpdate();
                // A new room gets a fresh random id, not the id argument. The relation rows and
                // the message point to that generated id.
                chatRoom.setId(UUID.randomUUID().toString());
                chatRoom.setName("");
                chatRoom.setUnread(0);
                chatRoom.setUpdatedDate(new Date());
                chatRoom.setType(ChatRoom.ChatType.DIRECT);
                chatRoom.setStatus(ChatRoom.Status.PENDING);
                chatRoom.setInvitationStatus(ChatRoom.InvitationStatus.ACCEPTED);
                // insert returns the stored entity, and the relation rows below read their room id
                // from it.
                chatRoom = transactionProvider.toBlocking().insert(chatRoom);

                chatRecipient = transactionProvider.select(ChatUserEntity.class, new QueryAttribute[0])
                        .where(ChatUserEntity.ID.eq(recipientId))
                        .get()
                        .firstOrNull();

                if (chatRecipient == null) {
                    chatRecipient = new ChatUserEntity();
                    chatRecipient.setId(recipientId);
                    chatRecipient.setName(String.valueOf(recipientId));
                    chatRecipient.setStatus(ChatUser.Status.PENDING);
                    transactionProvider.toBlocking().upsert(chatRecipient);
                }

                ChatRoomToUserRelation chatRoomToUserRelation = new ChatRoomToUserRelation();
                chatRoomToUserRelation.setRoomId(chatRoom.getId());
                chatRoomToUserRelation.setUserId(chatRecipient.getId());
                transactionProvider.toBlocking().insert(chatRoomToUserRelation);

                ChatUserEntity chatSender = transactionProvider.select(ChatUserEntity.class, new QueryAttribute[0])
                        .where(ChatUserEntity.ID.eq(senderId))
                        .get()
                        .firstOrNull();

                if (chatSender == null) {
                    chatSender = new ChatUserEntity();
                    chatSender.setId(senderId);
                    chatSender.setName(String.valueOf(senderId));
                    chatSender.setStatus(ChatUser.Status.PENDING);
                    transactionProvider.toBlocking().insert(chatSender);
                }

                chatRoomToUserRelation = new ChatRoomToUserRelation();
                chatRoomToUserRelation.setRoomId(chatRoom.getId());
                chatRoomToUserRelation.setUserId(chatSender.getId());
                transactionProvider.toBlocking().insert(chatRoomToUserRelation);
            } else {
                // For an existing room only the recipient row is read. It is null when no user has
                // recipientId, and the snapshot then carries a null user.
                chatRecipient = transactionProvider.select(ChatUserEntity.class, new QueryAttribute[0])
                        .where(ChatUserEntity.ID.eq(recipientId))
                        .get()
                        .firstOrNull();
            }

            // The newest message is read inside the same transaction, so the new message can be
            // dated after it.
            final ChatRoomEntity lastMessage = lastMessageQuery(chatRoom.getId()).firstOrNull();

            Date lastMessageDate;
            if (lastMessage != null && lastMessage.getDate() != null) {
                // One millisecond past the newest message keeps the new one last in date order.
                // For example, a last message at 1000 ms gives 1001 ms. When there is no dated
                // message, the current time is used.
                lastMessageDate = new Date(lastMessage.getDate().getTime() + 1);
            } else {
                lastMessageDate = new Date();
            }

            ChatRoomEntity message = new ChatRoomEntity();
            message.setId(UUID.randomUUID().toString());
            // The sync id starts out equal to the generated local id.
            message.setSyncId(message.getId());
            message.setType(ChatMessage.MessageType.UNSPECIFIED);
            message.setText(text);
            message.setCreatedDate(lastMessageDate);
            message.setDate(lastMessageDate);
            message.setStatus(ChatMessage.Status.PENDING);
            message.setRoomId(chatRoom.getId());
            message.setUserId(senderId);
            // The snapshot gets the entity that insert returns, not the draft built above.
            message = transactionProvider.toBlocking().insert(message);

            // The transaction commits only after this value is returned from the operation.
            return new ChatSnapshot(chatRoom, chatRecipient, message);
        });
    }

    @Override
    public Single<EventDataStore.ChatDao.ChatRoomReader> loadMessageSnapshot(final String messageId) {
        // The three lookups run in order, and each needs the one before it. first() fails on an
        // empty result, so the Single errors in any of these cases: the message is missing or
        // already SYNCED, its room is gone, or no other user is linked to the room.
        return Single.fromCallable(() -> {
            final ChatRoomEntity message = store.select(ChatRoomEntity.class, new QueryAttribute[0])
                    .where(ChatRoomEntity.ID.eq(messageId))
                    .and(ChatRoomEntity.STATUS.ne(ChatMessage.Status.SYNCED))
                    .get()
                    .first();

            final ChatRoomUpdate chatRoom = store.select(ChatRoomUpdate.class, new QueryAttribute[0])
                    .where(ChatRoomUpdate.ID.eq(message.getRoomId()))
                    .get()
                    .first();

            // The recipient is whichever user linked to the room is not the message's sender. When
            // several users qualify, the first row returned is taken.
            final ChatUserEntity chatRecipient = store.select(ChatUserEntity.class, new QueryAttribute[0])
                    .from(new Class[]{ChatUserEntity.class})
                    .leftJoin(ChatRoomToUserRelation.class)
                    .on(ChatRoomToUserRelation.USER_ID.eq(ChatUserEntity.ID))
                    .where(ChatRoomToUserRelation.ROOM_ID.eq(chatRoom.getId()))
                    .and(ChatUserEntity.ID.ne(message.getUserId()))
                    .get()
                    .first();

            return new ChatSnapshot(chatRoom, chatRecipient, message);
        });
    }

    @Override
    public Single<List<ChatRoom>> loadRooms(final long recipientId) {
        // Runs the same query as observeRooms, but only once at subscription, and widens the
        // element type to ChatRoom.
        return Single.fromCallable(() -> directRoomsQuery(recipientId).toList())
                .map(CollectionCasts::widenList);
    }

    @Override
    public io.reactivex.Observable<List<ChatRoom>> observeRooms(final long recipientId) {
        // Re-runs directRoomsQuery on each change notification and emits the whole list every
        // time.
        return directRoomsQuery(recipientId).observableResult()
                .map(Result::toList)
                .map(CollectionCasts::widenList);
    }

    @Override
    public io.reactivex.Observable<Integer> observeUnreadCount(final long userId) {
        // Sums unread over every room linked to userId. The user filter sits in the second join's
        // ON clause, and that is what limits the rows summed.
        return store.select(new Expression[]{ChatRoomUpdate.UNREAD.sum()})
                .from(new Class[]{ChatRoomUpdate.class})
                .join(ChatRoomToUserRelation.class)
                .on(ChatRoomToUserRelation.ROOM_ID.eq(ChatRoomUpdate.ID))
                .join(ChatUserEntity.class)
                .on(ChatUserEntity.ID.eq(ChatRoomToUserRelation.USER_ID))
                .and(ChatUserEntity.ID.eq(userId))
                .get()
                .observableResult()
                .switchMap(ReactiveResult::observable)
                .map(row -> {
                    // SUM over no rows gives a null column, and that maps to 0 here, as does a row
                    // with no columns. distinctUntilChanged then drops a total equal to the
                    // previous one, so a change that leaves the sum at 3 emits nothing new.
                    final Integer unread = row.count() > 0 ? row.get(0) : 0;
                    return unread != null ? unread : 0;
                }).distinctUntilChanged();
    }

    /**
     * Selects the direct rooms that recipientId is linked to, most recently updated first. It is
     * shared by loadRooms and observeRooms.
     */
    private ReactiveResult<ChatRoomUpdate> directRoomsQuery(final long recipientId) {
        return store.select(ChatRoomUpdate.class, new QueryAttribute[0])
                .from(new Class[]{ChatRoomUpdate.class})
                .join(ChatRoomToUserRelation.class)
                .on(ChatRoomToUserRelation.ROOM_ID.eq(ChatRoomUpdate.ID))
                .join(ChatUserEntity.class)
                .on(ChatUserEntity.ID.eq(ChatRoomToUserRelation.USER_ID))
                .where(ChatRoomUpdate.CHAT_TYPE.eq(ChatRoom.ChatType.DIRECT))
                .and(ChatUserEntity.ID.eq(recipientId))
                .orderBy(ChatRoomUpdate.UPDATED_DATE.desc())
                .get();
    }

    @Override
    public io.reactivex.Completable deleteRoom(final ChatRoom chatRoom) {
        // Fails with ClassCastException unless the room is a ChatRoomUpdate. Whatever
        // UpsertFavoriteFunction produces is discarded.
        return Single.just(chatRoom)
                .cast(ChatRoomUpdate.class)
                .flatMap(UpsertFavoriteFunction.create(store))
                .ignoreElement();
    }

    @Override
    public io.reactivex.Completable connectAttendees(final ChatRoomUpdate chatRoom,
                                             final List<ChatUserEntity> chatUsers) {
        // Only a pair of users is handled. Any other count completes at once without touching the
        // store.
        if (chatUsers.size() != 2) {
            return io.reactivex.Completable.complete();
        }

        // After the optional merge, the chain runs these steps in order: it deletes PENDING rows
        // for either user, deletes chatRoom's relation rows, upserts chatRoom, and then upserts
        // each user through UserWriter and links it to the room. Both delete steps swallow their
        // errors, so the chain goes on.
        final long firstAttendeeId = chatUsers.get(0).getId();
        final long secondAttendeeId = chatUsers.get(1).getId();

        // Looks for a PENDING room that already links the two users, such as one
        // createDirectMessage builds. Parameters bind as first id, second id, then status. When no
        // such room exists, the Maybe is empty and the merge is skipped.
        return store.raw(ChatRoomUpdate.class, roomQueryWithStatus(), firstAttendeeId, secondAttendeeId, ChatRoom.Status.PENDING)
                .maybe()
                .map(ChatRoom::getId)
                .flatMapCompletable(roomId -> {
                    // The pending room's unsynced messages are re-pointed to chatRoom before
                    // deleteRoomById runs. This order matters because that call deletes every
                    // message still carrying the old room id, so any synced messages left there
                    // are deleted with the room.
                    return io.reactivex.Completable.complete()
                            .andThen(store.select(ChatRoomEntity.class, new QueryAttribute[0])
                                    .where(ChatRoomEntity.ROOM_ID.eq(roomId))
                                    .and(ChatRoomEntity.STATUS.ne(ChatMessage.Status.SYNCED))
                                    .get()
                                    .observable()
                                    .flatMapCompletable(source -> {
                                        source.setRoomId(chatRoom.getId());
                                        return store.update(source).ignoreElement();
                                    }))
                            .andThen(deleteRoomById(roomId));
                }).andThen(store.delete(ChatUserEntity.class)
                        .where(ChatUserEntity.ID.eq(firstAttendeeId).or(ChatUserEntity.ID.eq(secondAttendeeId)))
                        .and(ChatUserEntity.STATUS.eq(ChatUser.Status.PENDING))
                        .get()
                        .single()
                        .ignoreElement()
                        .onErrorComplete())
                .andThen(store.delete(ChatRoomToUserRelation.class)
                        .where(ChatRoomToUserRelation.ROOM_ID.eq(chatRoom.getId()))
                        .get()
                        .single()
                        .ignoreElement()
                        .onErrorComplete())
                .andThen(store.upsert(chatRoom).ignoreElement())
                .andThen(io.reactivex.Observable.fromIterable(chatUsers).flatMapSingle((io.reactivex.functions.Function<ChatUserEntity, io.reactivex.SingleSource<ChatUserEntity>>) UserWriter.create(store)).map(value -> {
                    // Builds one relation row per upserted user. The earlier delete of chatRoom's
                    // links keeps these inserts from doubling links that were already there.
                    final ChatRoomToUserRelation link = new ChatRoomToUserRelation();
                    link.setRoomId(chatRoom.getId());
                    link.setUserId(value.getId());
                    return link;
                }).flatMapCompletable(link -> store.insert(link).ignoreElement()));
    }

    @Override
    public io.reactivex.Completable updateInvitationStatus(final String roomId,
                                                   final ChatRoom.InvitationStatus invitationStatus) {
        // Unlike most methods here, this one subscribes on the shared scheduler. An unknown roomId
        // just updates zero rows.
        return store.update(ChatRoomUpdate.class)
                .set(ChatRoomUpdate.INVITATION_STATUS, invitationStatus)
                .where(ChatRoomUpdate.ID.eq(roomId))
                .get()
                .single()
                .ignoreElement()
                .subscribeOn(scheduler);
    }

    @Override
    public io.reactivex.Completable deleteRoomById(final String roomId) {
        // Deletes the room, then its relation rows, then its messages. Each delete swallows its
        // own error, so a failure in one still lets the next run.
        return store.delete(ChatRoomUpdate.class)
                .where(ChatRoomUpdate.ID.eq(roomId))
                .get()
                .single()
                .ignoreElement()
                .onErrorComplete()
                .andThen(store.delete(ChatRoomToUserRelation.class)
                        .where(ChatRoomToUserRelation.ROOM_ID.eq(roomId))
                        .get()
                        .single()
                        .ignoreElement()
                        .onErrorComplete())
                .andThen(store.delete(ChatRoomEntity.class)
                        .where(ChatRoomEntity.ROOM_ID.eq(roomId))
                        .get()
                        .single()
                        .ignoreElement()
                        .onErrorComplete());
    }

    @Override
    public io.reactivex.Maybe<ChatRoom> findRoom(final String roomId) {
        // Empty when no room has this id. The identity map widens the element type to ChatRoom.
        return store.select(ChatRoomUpdate.class, new QueryAttribute[0])
                .where(ChatRoomUpdate.ID.eq(roomId))
                .get()
                .maybe()
                .map(Functions.identity());
    }

    @Override
    public io.reactivex.Observable<List<Attendee>> observeAttendees(final String roomId) {
        // Selects attendee rows whose user is linked to roomId through the relation table, and
        // emits the list again on each change.
        return store.select(AttendeeEntity.class, new QueryAttribute[0])
                .leftJoin(ChatUserEntity.class)
                .on(ChatUserEntity.ID.eq(AttendeeEntity.USER_ID))
                .leftJoin(ChatRoomToUserRelation.class)
                .on(ChatRoomToUserRelation.USER_ID.eq(ChatUserEntity.ID))
                .where(ChatRoomToUserRelation.ROOM_ID.eq(roomId))
                .get()
                .observableResult()
                .map(Result::toList)
                .map(Transactions::castList);
    }

    @Override
    public Single<ChatMessage> updateMessageStatus(final ChatMessage message,
                                              final ChatMessage.Status status) {
        // The caller's message object is mutated before MessageWriter writes it with an update. A
        // message that is not a ChatRoomEntity fails with ClassCastException.
        return Single.just(message)
                .cast(ChatRoomEntity.class)
                .doOnSuccess(source -> source.setStatus(status))
                .flatMap(MessageWriter.create(store));
    }

    @Override
    public io.reactivex.Completable replaceMessage(final ChatMessage messageToReplace,
                                           final ChatMessage newMessage) {
        // The actions are only described here. runAll subscribes to them in list order inside one
        // transaction, so the steps commit or roll back together, and the mutations inside them
        // happen only at that point.
        final List<io.reactivex.Completable> actions = new ArrayList<>();

        // The old message takes over newMessage's syncId. This step does not swallow errors, so if
        // it fails the whole transaction rolls back.
        actions.add(Single.just(messageToReplace)
                .cast(ChatRoomEntity.class)
                .doOnSuccess(source -> source.setSyncId(newMessage.getSyncId()))
                .flatMap(ChatRoomStoreFunction.create(store))
                .ignoreElement());

        // When both messages share a room, newMessage goes to DeleteFunction. Otherwise newMessage
        // is marked SYNCED and upserted. Errors in either branch are swallowed.
        if (newMessage.getRoomId().equals(messageToReplace.getRoomId())) {
            actions.add(Single.just(newMessage)
                    .cast(ChatRoomEntity.class)
                    .flatMapCompletable(DeleteFunction.create(store))
                    .onErrorComplete());
        } else {
            actions.add(Single.just(newMessage)
                    .cast(ChatRoomEntity.class)
                    .map(source -> {
                        source.setStatus(ChatMessage.Status.SYNCED);
                        return source;
                    })
                    .flatMap(UpsertFunction.create(store))
                    .ignoreElement()
                    .onErrorComplete());
        }

        return Transactions.runAll(store, scheduler, actions);
    }

    @Override
    public io.reactivex.Completable saveMessages(final List<ChatRoomEntity> messages) {
        // The whole list goes to the store in a single upsert call.
        return store.upsert(messages).ignoreElement();
    }

    @Override
    public io.reactivex.Completable deleteSyncedMessage(final String messageId) {
        // Deletes the row only while its status is not SYNCED. A missing id or a SYNCED message
        // deletes nothing, and errors are swallowed.
        return store.delete(ChatRoomEntity.class)
                .where(ChatRoomEntity.ID.eq(messageId))
                .and(ChatRoomEntity.STATUS.ne(ChatMessage.Status.SYNCED))
                .get()
                .single()
                .ignoreElement()
                .onErrorComplete();
    }

    @Override
    public io.reactivex.Completable deleteMessagesByIds(final List<String> messageIds) {
        // Any error from the delete completes quietly instead of reaching the subscriber.
        return store.delete(ChatRoomEntity.class)
                .where(ChatRoomEntity.ID.in(messageIds))
                .get()
                .single()
                .ignoreElement()
                .onErrorComplete();
    }

    @Override
    public io.reactivex.Completable deleteMessagesBetween(final String roomId,
                                                  final Date startDate, final Date endDate,
                                                  final boolean includeEnd, final List<String> exceptionsIds) {
        // Targets messages in roomId dated from startDate onward, except those whose ids are in
        // exceptionsIds.
        final WhereAndOr deleteQuery = store.delete(ChatRoomEntity.class)
                .where(ChatRoomEntity.ROOM_ID.eq(roomId))
                .and(ChatRoomEntity.DATE.gte(startDate));
        deleteQuery.and(ChatRoomEntity.ID.notIn(exceptionsIds));
        // includeEnd chooses the upper bound. With endDate T, true also deletes a message dated
        // exactly T, while false keeps it.
        if (includeEnd) {
            deleteQuery.and(ChatRoomEntity.DATE.lte(endDate));
        } else {
            deleteQuery.and(ChatRoomEntity.DATE.lt(endDate));
        }
        // The cast reaches the reactive scalar that the WhereAndOr type does not expose.
        return ((io.requery.reactivex.ReactiveScalar) deleteQuery.get())
                .single()
                .ignoreElement()
                .onErrorComplete();
    }

    @Override
    public Single<List<ChatMessage>> loadMessages(final long lastSequenceNumber) {
        // Reads, once at subscription, the unsynced messages carrying exactly lastSequenceNumber,
        // oldest first.
        return Single.fromCallable(() -> store.select(ChatRoomEntity.class, new QueryAttribute[0])
                .where(ChatRoomEntity.STATUS.ne(ChatMessage.Status.SYNCED))
                .and(ChatRoomEntity.SEQUENCE.eq(lastSequenceNumber))
                .orderBy(ChatRoomEntity.DATE.asc())
                .get()
                .toList())
                .map(CollectionCasts::widenList);
    }

    @Override
    public io.reactivex.Observable<List<ChatUser>> observeUsers(final String roomId) {
        // An inner join, so only users that have a relation row for roomId are listed.
        return store.select(ChatUserEntity.class, new QueryAttribute[0])
                .join(ChatRoomToUserRelation.class)
                .on(ChatRoomToUserRelation.USER_ID.eq(ChatUserEntity.ID))
                .where(ChatRoomToUserRelation.ROOM_ID.eq(roomId))
                .get()
                .observableResult()
                .map(Result::toList)
                .map(Transactions::castList);
    }

    @Override
    public io.reactivex.Observable<ChatMessage> observeLastMessage(final String roomId) {
        // The startWith value comes first: the latest message, or a new empty ChatRoomEntity when
        // the room has none. distinctUntilChanged then drops any following item equal to the one
        // before it.
        return lastMessageQuery(roomId)
                .observable()
                .startWith(lastMessageQuery(roomId).maybe().toSingle(new ChatRoomEntity()).toObservable())
                .distinctUntilChanged()
                .map(Functions.identity());
    }

    @Override
    public io.reactivex.Maybe<ChatMessage> observeMessagesAfter(final String roomId, final long sequenceNumber) {
        // Empty when the room is missing or has no lastSeenDate. Otherwise it emits the earliest
        // message dated at or after lastSeenDate whose sequence differs from sequenceNumber, or
        // nothing if none matches.
        return findRoom(roomId)
                .filter(room -> room.getLastSeenDate() != null)
                .map(ChatRoom::getLastSeenDate)
                .flatMap(lastSeenDate -> store.select(ChatRoomEntity.class, new QueryAttribute[0])
                    .where(ChatRoomEntity.ROOM_ID.eq(roomId))
                    .and(ChatRoomEntity.SEQUENCE.ne(sequenceNumber))
                    .and(ChatRoomEntity.DATE.gte(lastSeenDate))
                    .orderBy(ChatRoomEntity.DATE.asc())
                    .limit(1)
                    .get()
                    .maybe());
    }

    private ReactiveResult<ChatRoomEntity> lastMessageQuery(final String roomId) {
        // Returns at most one row, the room's newest message by date. It is used inside
        // createDirectMessage's transaction and by observeLastMessage.
        return store.select(ChatRoomEntity.class, new QueryAttribute[0])
                .where(ChatRoomEntity.ROOM_ID.eq(roomId))
                .orderBy(ChatRoomEntity.DATE.desc())
                .limit(1)
                .get();
    }

    @Override
    public io.reactivex.Observable<List<ChatMessage>> observeMessages(final String roomId) {
        // Lists the room's messages newest first and emits the whole list again on each change.
        return store.select(ChatRoomEntity.class, new QueryAttribute[0])
                .where(ChatRoomEntity.ROOM_ID.eq(roomId))
                .orderBy(ChatRoomEntity.DATE.desc())
                .get()
                .observableResult()
                .map(Result::toList)
                .map(Transactions::castList);
    }

    @Override
    public io.reactivex.Observable<ChatRoom> observeRoomBetween(final long firstUserId, final long secondUserId) {
        // The startWith value is a change set holding ChatRoom.class, so the room query runs once
        // right away. After that it re-runs only for change sets that contain ChatRoom.class, and
        // a run that finds no room emits nothing.
        return tableObserver.observeChangedTables()
                .startWith(Collections.singleton(ChatRoom.class))
                .filter(tables -> tables.contains(ChatRoom.class))
                .flatMapMaybe(tables -> store.raw(ChatRoomUpdate.class, roomQuery(), firstUserId, secondUserId).maybe());
    }

    @Override
    public io.reactivex.Maybe<ChatRoom> findRoomBetween(final long firstUserId, final long secondUserId) {
        // A one-shot form of the query that observeRoomBetween repeats.
        return store.raw(ChatRoomUpdate.class, roomQuery(), firstUserId, secondUserId)
                .maybe()
                .cast(ChatRoom.class);
    }

    @Override
    public io.reactivex.Completable incrementUnread(final String roomId) {
        // A read followed by a write: the current unread value plus one is written back, with a
        // null value read as 0. An unread of 2 becomes 3. If no room has roomId, the Maybe is
        // empty and nothing is updated.
        return store.select(new Expression[]{ChatRoomUpdate.UNREAD})
                .from(new Class[]{ChatRoomUpdate.class})
                .where(ChatRoomUpdate.ID.eq(roomId))
                .get()
                .maybe()
                .map(row -> {
                    final Integer unread = row.count() > 0 ? row.get(0) : 0;
                    return unread != null ? unread : 0;
                })
                .flatMapCompletable(unread -> store.update(ChatRoomUpdate.class)
                .set(ChatRoomUpdate.UNREAD, unread + 1)
                .where(ChatRoomUpdate.ID.eq(roomId))
                .get()
                .single()
                .ignoreElement()
                .onErrorComplete());
    }

    private static String roomQueryWithStatus() {
        // roomQuery ends with a space, so appending gives "... r1.attendeeId != r2.attendeeId AND
        // chat.status = ?". That adds a third positional parameter after the two user ids.
        return roomQuery() +
                "AND chat.status = ?";
    }

    private static String roomQuery() {
        // Joins the relation table twice, so a room matches only when it links both users: r1 must
        // hold the first id and r2 the second. Requiring different attendee ids stops one user
        // from matching itself. Parameters bind in order, first user id and then second.
        return "SELECT " +
                "chat.id, " +
                "chat.name, " +
                "chat.unread, " +
                "chat.lastSeenDate, " +
                "chat.type, " +
                "chat.updatedDate, " +
                "chat.status, " +
                "chat.invitationStatus " +
                "FROM ChatRoom AS chat " +
                "INNER JOIN ChatRoomToUserRelation AS r1 " +
                "ON r1.roomId = chat.id " +
                "INNER JOIN ChatRoomToUserRelation AS r2 " +
                "ON r2.roomId = chat.id " +
                "WHERE r1.attendeeId = ? " +
                "AND r2.attendeeId = ? " +
                "AND r1.attendeeId != r2.attendeeId ";
    }

    /**
     * A fixed holder of a room, a user and a message, handed out as a ChatRoomReader. It keeps
     * whatever was passed in, including the null user that createDirectMessage can supply.
     */
    private static class ChatSnapshot implements EventDataStore.ChatDao.ChatRoomReader {

        final ChatRoom room;
        final ChatUser user;
        final ChatMessage message;

        ChatSnapshot(final ChatRoom room, final ChatUser user, final ChatMessage message) {
            this.room = room;
            this.user = user;
            this.message = message;
        }

        @Override
        public ChatRoom getRoom() {
            return room;
        }

        @Override
        public ChatUser getUser() {
            return user;
        }

        @Override
        public ChatMessage getMessage() {
            return message;
        }
    }
}
