/*
 * Keeps a room's stored messages in line with the chat service. requestSync pushes background
 * syncs into a relay, and the constructor's pipeline handles them by loading one page per request
 * and storing it through persistRoomMessages. loadMessages instead starts live subscriptions for a
 * room and returns its first page. Subscriptions made by loadMessages are held in a
 * CompositeDisposable until dispose is called; the constructor's pipeline is not added there.
 */
package com.allenex.eventicious.services.chats;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomEntity;
import com.allenex.eventicious.logging.Logger;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.Transformer;

import garnevan.GarneVanClient;
import garnevan.data.HistoryPage;
import garnevan.data.Message;

final class RoomSyncer {

    /**
     * Page size used both for background syncs and for the first page in loadMessages.
     */
    private static final int ROOM_PAGE_SIZE = 50;

    /**
     * Carries sync requests to the pipeline. distinct drops any request equal to one already seen,
     * compared by room id and since, for the relay's whole lifetime.
     */
    private final Relay<SyncRequest> relay;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final GarneVanClient client;
    private final EventDataStore.ChatDao roomRepository;

    RoomSyncer(EventDataStore.ChatDao roomRepository, GarneVanClient client) {
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.relay = PublishRelay.create();
        this.client = client;
        this.roomRepository = roomRepository;

        // Rooms whose status is PENDING are skipped. Others get one page of up to 50 messages
        // since request.since. It runs on io.reactivex.f.a.b(). Both range bounds are passed as
        // null, so an empty page records no synced range.
        // A request that fails, even while its chain is built, is logged and ends alone, so
        // later requests still run.
        relay.distinct().
                flatMapCompletable(request -> Completable.defer(() ->
                        roomRepository.findRoom(request.roomId).
                                filter((Predicate<ChatRoom>) roomUpdate -> roomUpdate.getStatus() != ChatRoom.Status.PENDING).
                                flatMapCompletable(room -> client.getMessages(request.roomId, request.since, ROOM_PAGE_SIZE, null).
                                        flatMapCompletable(messages -> persistRoomMessages(room, messages.getMessages(),
                                                null, null)))).
                                doOnError(error -> Logger.error("Chat", error)).onErrorComplete()).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Order matters here. The room name is fetched first, and only on success is the message
     * stream subscribed, saving each emitted batch. Next comes the topic, after which each list
     * from observeTypingUsers is passed to deleteMessages. Finally the first page with no since
     * date is returned. Each call adds two new subscriptions, so calling it twice for one room
     * doubles them until dispose.
     */
    Single<List<Message>> loadMessages(String roomId) {
        return client.getRoomName(roomId).doOnSuccess(__ ->
                disposables.add(client.observeMessages(roomId).flatMapCompletable(messages -> saveMessages(messages)).
                        subscribe(Functions.EMPTY_ACTION, error -> Logger.error("Chat", error))))
                .flatMap((Function<String, SingleSource<String>>) __ -> client.getRoomTopic(roomId))
                .doOnSuccess(__ ->
                        disposables.add(client.observeTypingUsers(roomId).flatMapCompletable(users -> deleteMessages(users)).
                                subscribe(Functions.EMPTY_ACTION, error -> Logger.error("Chat", error)))).
                flatMap((Function<String, SingleSource<? extends List<Message>>>) __ ->
                        client.getMessages(roomId, null, ROOM_PAGE_SIZE, null).
                                map(HistoryPage::getMessages));
    }

    /**
     * A request with the same room and date as an earlier one is dropped by distinct, even long
     * after the earlier one finished.
     */
    void requestSync(String roomId, Date since) {
        relay.accept(new SyncRequest(roomId, since));
    }

    /**
     * Stops only the subscriptions made by loadMessages; the sync pipeline keeps listening to the
     * relay.
     */
    void dispose() {
        disposables.dispose();
    }

    private Completable deleteMessages(List<String> users) {
        // The list is handed to deleteMessagesByIds and run in one transaction.
        return roomRepository.runInTransaction(roomRepository.deleteMessagesByIds(users));
    }

    private Completable saveMessages(List<Message> messages) {
        // Mapping runs inside fromCallable, so a parse failure becomes an error of the returned
        // Completable rather than a throw at call time.
        return Single.fromCallable(() -> ChatMappers.toMessages(messages)).
                flatMapCompletable(m -> roomRepository.runInTransaction(roomRepository.saveMessages(m)));
    }

    private Completable persistRoomMessages(ChatRoom room, List<Message> messages, Date since, Date until) {
        return Single.fromCallable(() -> ChatMappers.toMessages(messages)).
                flatMapCompletable(entities -> {
                    boolean overlaps = false;
                    List<String> messageIds = new ArrayList<>(entities.size());
                    Date syncedEnd = null;
                    Date syncedStart = null;

                    List<Completable> ops = new ArrayList<>();
                    ops.add(roomRepository.saveMessages(entities));

                    // Bounds come from the first and last mapped entities. For example, messages
                    // dated 10:00, 10:05 and 10:10 give syncedStart 10:00 and syncedEnd 10:10, and
                    // their ids are passed along with overlaps set to true.
                    if (!entities.isEmpty()) {
                        overlaps = true;
                        syncedEnd = entities.get(entities.size() - 1).getDate();
                        syncedStart = entities.get(0).getDate();
                        messageIds.addAll(org.apache.commons.collections4.CollectionUtils.collect(entities,
                                (Transformer<ChatRoomEntity, String>) ChatRoomEntity::getId));
                    }

                    // Fall back to the requested range when the response has no messages.
                    if (syncedEnd == null) {
                        syncedEnd = since;
                    }
                    if (syncedStart == null) {
                        syncedStart = until;
                    }

                    // Without both bounds, only the save runs. With them, the save and the range
                    // delete run together in one transaction via runAllInTransaction.
                    if (syncedEnd != null && syncedStart != null) {
                        ops.add(roomRepository.deleteMessagesBetween(room.getId(), syncedEnd, syncedStart, overlaps, messageIds));
                    }

                    return roomRepository.runAllInTransaction(ops);
                });
    }

    /**
     * Value type, so distinct can compare requests; since may be null.
     */
    private static class SyncRequest {
        final String roomId;
        final Date since;

        private SyncRequest(String roomId, Date since) {
            this.roomId = roomId;
            this.since = since;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SyncRequest that = (SyncRequest) o;
            return Objects.equals(roomId, that.roomId) &&
                    Objects.equals(since, that.since);
        }

        @Override
        public int hashCode() {
            return Objects.hash(roomId, since);
        }
    }
}
