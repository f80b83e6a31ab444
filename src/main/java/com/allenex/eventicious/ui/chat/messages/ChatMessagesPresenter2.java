/*
 * Builds the adapter item list for one event's chat screen and forwards the screen's chat actions
 * to a chat session. observeItems checks whether roomsProvider currently has a room. buildStream
 * then joins the room's stored messages with the result of loadTrack and attaches the first
 * message found by observeMessagesAfter as the unread marker. buildItems turns each combination
 * into items, and a final scan adds a diff against the previous list. Every action method first
 * obtains a session for eventId and then looks up the current room, so it completes without acting
 * when getRoom yields no room.
 */
package com.allenex.eventicious.ui.chat.messages;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.ChatMessage;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.chats.Chats;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.d;

import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ChatMessagesPresenter2 implements ChatMessagesContract.ChatMessagesInteractor {
    private final Chats.SessionFactory sessions;

    private final EventDataStore.ChatDao messageStore;
    /**
     * Its loadTrack(eventId) result supplies the user id that separates outgoing from incoming
     * messages and is passed to observeMessagesAfter.
     */
    private final EventDataStore.AdvertisementDao eventInfos;
    /**
     * Used only by observeUnreadCount, as the fallback when the current-event stream completes
     * empty.
     */
    private final EventDataStore.EventInfoDao chatRoomSource;
    private final EventServiceApi.CurrentEventService settingsSource;
    private final AuthApi.UserStore accessChecker;
    /**
     * getRoom is checked for emptiness and read for the room id by the actions; observeRoom drives
     * the message stream.
     */
    private final Chats.ChatRoomStream roomsProvider;

    private final long eventId;
    private final long userId;

    public ChatMessagesPresenter2(
        Chats.SessionFactory sessions,
        EventDataStore.ChatDao messages,
        EventDataStore.AdvertisementDao info,
        EventDataStore.EventInfoDao eventRooms,
        EventServiceApi.CurrentEventService settingsSource,
        AuthApi.UserStore auth,
        Chats.ChatRoomStream roomsStream,
        long eventId, long userId
    ) {
        this.sessions = sessions;
        this.messageStore = messages;
        this.eventInfos = info;
        this.chatRoomSource = eventRooms;
        this.settingsSource = settingsSource;
        this.accessChecker = auth;
        this.roomsProvider = roomsStream;
        this.eventId = eventId;
        this.userId = userId;
    }

    @Override
    public Observable<ChatMessagesState> observeItems() {
        // isEmpty emits true when getRoom yields no room. In that case an empty state, with no
        // diff and no dates, is emitted ahead of anything from buildStream.
        return roomsProvider.getRoom()
                .isEmpty()
                .flatMapObservable(hasAccess -> {
                    Observable<ChatMessagesState> http = buildStream();
                    if (Boolean.TRUE.equals(hasAccess)) {
                        http = http.startWith(new MessagesState(Collections.emptyList(), null, null, null, null));
                    }
                    return http;
                });
    }

    /**
     * Data flows room, then snapshot, then update with marker, then items, then state with diff.
     * The last scan has no seed, so the first state keeps the null diff from buildItems and every
     * later state gets a diff built from the previous and current item lists. distinctUntilChanged
     * before it drops states equal apart from diff, so a diff is only built when content changed.
     */
    private Observable<ChatMessagesState> buildStream() {
        // switchMap disposes the previous room's subscriptions whenever observeRoom emits, so
        // messages of an old room never reach the list.
        return roomsProvider.observeRoom()
                .switchMap(room -> {
                    // combineLatest emits only after both the messages and loadTrack have emitted
                    // once, then again on every later emission of either.
                    return Observable.combineLatest(
                        messageStore.observeMessages(room.getId())
                            // an empty result is emitted after a short delay
                            .switchMap(messages -> {
                                // A non-empty list passes at once, while an empty one waits 350
                                // ms. Because this is a switchMap, a non-empty list arriving
                                // within that time disposes the delayed empty one, so a brief
                                // empty emission never reaches the list.
                                if (messages.isEmpty()) {
                                    return Observable.just(messages).delay(350L, TimeUnit.MILLISECONDS);
                                }
                                return Observable.just(messages);
                            }),
                        eventInfos.loadTrack(eventId),
                        (messages, info) -> new RoomSnapshot(room, messages, info)
                    );
                })
                .switchMapSingle(snapshot -> {
                    // switchMapSingle cancels a pending lookup when a newer snapshot arrives. An
                    // empty lookup yields a null message, meaning no unread separator.
                    return messageStore.observeMessagesAfter(snapshot.room.getId(), snapshot.info.getUserId())
                            .map(lastMsg -> new MessageUpdate(snapshot, lastMsg))
                            .switchIfEmpty(Single.just(new MessageUpdate(snapshot, null)));
                })
                .scan((io.reactivex.functions.BiFunction<MessageUpdate, MessageUpdate, MessageUpdate>) (update, newUpdate) -> {
                    final ChatMessage lastMessage = update.message;
                    if (lastMessage != null) {
                        return new MessageUpdate(newUpdate.snapshot, lastMessage);
                    }
                    return newUpdate;
                })
                .map(this::buildItems)
                .distinctUntilChanged()
                .scan((io.reactivex.functions.BiFunction<MessagesState, MessagesState, MessagesState>) (state1, state2) -> new MessagesState(
                    state2.items,
                    com.minyushov.android.adapter2recyclerx.a.a(
                            new com.minyushov.android.adapter2recyclerx.b(state1.items, state2.items), true),
                    state2.newestDate,
                    state2.oldestDate,
                    state2.invitationStatus
                ))
                .map(Functions.identity());
    }

    /**
     * Builds the list in message order: an optional invitation item first, then each message, with
     * an unread separator right after the marker message and a date separator after the last
     * message of each day. Example: with messages on days A, A, B and the marker on the second A,
     * the result is A1, A2, unread, sep(A), B1, sep(B).
     */
    private MessagesState buildItems(MessageUpdate update) {
        final List<d> items = new ArrayList<>(update.snapshot.messages.size());

        final Calendar reference = Calendar.getInstance(Locale.US);
        final Calendar current = Calendar.getInstance(Locale.US);

        // clear leaves YEAR unset, which marks the first message. Afterwards only YEAR and
        // DAY_OF_YEAR are set, so getTime gives the start of that day in the default time zone.
        reference.clear();

        final ChatRoom.InvitationStatus invitationStatus = update.snapshot.room.getInvitationStatus();
        if (invitationStatus != null && !update.snapshot.messages.isEmpty()) {
            // only show chat invitation status when chat is not empty
            switch (invitationStatus) {
                case WAITING:
                    items.add(new InvitationStatusItem.WaitingStatusItem());
                    break;
                case DECLINED:
                    items.add(new InvitationStatusItem.DeclinedStatusItem(R.string.chat_invitation_declined));
                    break;
                case BLOCKED:
                    items.add(new InvitationStatusItem.DeclinedStatusItem(R.string.chat_invitation_blocked));
                    break;
                default:
                    break;
            }
        }

        for (ChatMessage msg : update.snapshot.messages) {
            final Date date = msg.getDate();
            current.setTime(date);

            // Only year and day of year are compared, so messages on the same calendar day share
            // one separator whatever their time.
            if (!reference.isSet(Calendar.YEAR)
                    || reference.get(Calendar.YEAR) != current.get(Calendar.YEAR)
                    || reference.get(Calendar.DAY_OF_YEAR) != current.get(Calendar.DAY_OF_YEAR)) {
                if (reference.isSet(Calendar.YEAR)) {
                    // about to move to the next date, add separator
                    items.add(new DateSeparatorItem(reference.getTime()));
                }
                reference.set(Calendar.YEAR, current.get(Calendar.YEAR));
                reference.set(Calendar.DAY_OF_YEAR, current.get(Calendar.DAY_OF_YEAR));
            }

            // Only outgoing items carry the message status.
            final d adapterItem = msg.getUserId() == update.snapshot.info.getUserId() ?
                    new ChatMessageItem.OutgoingChatMessageItem(
                            msg.getId(), msg.getSyncId(), date,
                            msg.getText(), msg.getStatus()
                    )
                    : new ChatMessageItem.IncomingChatMessageItem(
                            msg.getId(), msg.getSyncId(), date, msg.getText()
                    );
            items.add(adapterItem);
            // Matching by id rather than identity lets a fresh copy of the marker message from a
            // later emission still get the separator.
            if (update.message != null && Objects.equals(msg.getId(), update.message.getId())) {
                items.add(new UnreadSeparatorItem());
            }
        }

        // Closes the last day's group. This is skipped for an empty list because YEAR was never
        // set.
        if (reference.isSet(Calendar.YEAR)) {
            items.add(new DateSeparatorItem(reference.getTime()));
        }

        // The first element is taken as oldest and the last as newest, so this relies on the store
        // returning messages in ascending date order. Both dates are null for an empty list.
        final ChatMessage oldest = update.snapshot.messages.size() != 0 ? update.snapshot.messages.get(0) : null;
        final Date oldestDate = oldest != null ? oldest.getDate() : null;

        final Date newestDate = update.snapshot.messages.size() != 0
                ? update.snapshot.messages.get(update.snapshot.messages.size() - 1).getDate()
                : null;

        // diff stays null here and is filled in by the final scan in buildStream.
        return new MessagesState(
                items, null, newestDate, oldestDate, invitationStatus
        );
    }

    @Override
    public io.reactivex.Completable sendMessageText(String message) {
        // hasAccess is true when getRoom yields no room. Then sendMessage is used without a room
        // id; otherwise a second getRoom subscription reads the room id for sendMessageToRoom.
        return sessions.getSession(eventId).flatMapCompletable(session -> roomsProvider.getRoom().isEmpty().flatMapCompletable(hasAccess -> {
            if (Boolean.TRUE.equals(hasAccess)) {
                return session.sendMessage(userId, message);
            }
            return roomsProvider.getRoom().map(ChatRoom::getId).flatMapCompletable(roomId -> session.sendMessageToRoom(roomId, userId, message));
        }));
    }

    @Override
    public io.reactivex.Completable acceptInvitation(String invitation) {
        return sessions.getSession(eventId).flatMapCompletable(session -> {
            // If getRoom yields no room, this completes without calling joinRoom.
            return roomsProvider.getRoom().map(ChatRoom::getId).flatMapCompletable(roomId -> session.joinRoom(invitation));
        });
    }

    @Override
    public void sendReply(String reply) {
        // The Disposable is discarded and errors go to an empty consumer, so the caller never
        // learns whether leaveRoom succeeded.
        sessions.getSession(eventId).flatMapCompletable(session -> {
            return session.leaveRoom(reply);
        }).subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public io.reactivex.Completable loadMessagesBefore(Date oldestDate) {
        return sessions.getSession(eventId).flatMapCompletable(session -> {
            // fromAction defers markRoomRead until subscription, and an exception it throws
            // becomes the Completable's error.
            return roomsProvider.getRoom().flatMapCompletable(room -> io.reactivex.Completable.fromAction(() -> {
                session.markRoomRead(room.getId(), oldestDate);
            }));
        });
    }

    @Override
    public io.reactivex.Completable markAsRead() {
        return sessions.getSession(eventId).flatMapCompletable(session -> {
            return roomsProvider.getRoom().flatMapCompletable(room -> {
                // Returns subscribeRoom's Completable for the current room; with no room it
                // completes at once.
                return session.subscribeRoom(room.getId());
            });
        });
    }

    @Override
    public Single<Boolean> observeLoginState() {
        // fromCallable runs hasCurrentUser on each subscription, so the result reflects the store
        // at that moment.
        return Single.fromCallable(() -> accessChecker.hasCurrentUser(eventId));
    }

    @Override
    public Observable<Integer> observeUnreadCount() {
        // Keeps only current-event states for this eventId and follows their settings stream. Each
        // setting maps to the branding accent color, or to a fixed fallback when branding is null.
        // If that stream completes without emitting, findById supplies the primary color, or the
        // same fallback when nothing is found.
        return settingsSource
            .observeCurrentEvent()
            .toObservable()
            .filter((io.reactivex.functions.Predicate<EventServiceApi.EventState>) state -> state.getEventId() == eventId)
            .switchMap(EventServiceApi.EventState::getSettings)
            .map(v -> v.getBranding() != null ? v.getBranding().getAccentColor() : 0xFF6F58FB)
            .switchIfEmpty(chatRoomSource.findById(eventId).map(info -> info.getPrimaryColor().getColor()).toSingle(0xFF6F58FB).toObservable());
    }

    /**
     * Holds a room, its message list and the loadTrack result exactly as combineLatest paired
     * them; equality compares all three.
     */
    private static final class RoomSnapshot {
        final ChatRoom room;
        final List<ChatMessage> messages;
        final Advertisement2 info;

        RoomSnapshot(ChatRoom room, List<ChatMessage> messages, Advertisement2 info) {
            this.room = room;
            this.messages = messages;
            this.info = info;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            RoomSnapshot that = (RoomSnapshot) obj;
            return Objects.equals(this.room, that.room)
                    && Objects.equals(this.messages, that.messages)
                    && Objects.equals(this.info, that.info);
        }

        @Override
        public int hashCode() {
            return Objects.hash(room, messages, info);
        }
    }

    /**
     * message anchors the unread separator; null means no separator.
     */
    private static final class MessageUpdate {
        final RoomSnapshot snapshot;
        final ChatMessage message;

        MessageUpdate(RoomSnapshot snapshot, ChatMessage message) {
            this.snapshot = snapshot;
            this.message = message;
        }
    }

    private static final class MessagesState implements ChatMessagesState {
        private final List<d> items;
        /**
         * Null from buildItems, in the initial empty state and in the first emitted state; set by
         * the final scan for later states.
         */
        private final com.minyushov.android.adapter2recyclerx.a.b diff;

        private final Date newestDate;
        private final Date oldestDate;
        private final ChatRoom.InvitationStatus invitationStatus;

        MessagesState(List<d> items, com.minyushov.android.adapter2recyclerx.a.b diff,
                      Date newestDate, Date oldestDate,
                      ChatRoom.InvitationStatus invitationStatus) {
            this.items = items;
            this.diff = diff;
            this.newestDate = newestDate;
            this.oldestDate = oldestDate;
            this.invitationStatus = invitationStatus;
        }

        @Override
        public List<d> getItems() {
            return items;
        }

        @Override
        public com.minyushov.android.adapter2recyclerx.a.b getUnreadSeparatorAdapterItem() {
            return diff;
        }

        @Override
        public Date getOldestDate() {
            return newestDate;
        }

        @Override
        public Date getNewestDate() {
            return oldestDate;
        }

        @Override
        public ChatRoom.InvitationStatus getInvitationStatus() {
            return invitationStatus;
        }

        /**
         * diff is left out of equals and hashCode, so distinctUntilChanged treats states with
         * equal items, dates and status as equal whatever their diffs.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            MessagesState that = (MessagesState) obj;
            return Objects.equals(this.items, that.items)
                    && Objects.equals(this.newestDate, that.newestDate)
                    && Objects.equals(this.oldestDate, that.oldestDate)
                    && Objects.equals(this.invitationStatus, that.invitationStatus);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items, newestDate, oldestDate, invitationStatus);
        }
    }
}
