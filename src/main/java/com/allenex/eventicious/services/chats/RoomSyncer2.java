/*
 * Synchronizes chat rooms and their messages for one RoomRequest from the GarneVan client into the
 * local chat store. sync waits for getUsername, restarts the live room-update stream, and fetches
 * changes since the stored rooms version. It then collapses duplicate records per room and builds
 * store actions: save DIRECT rooms with members and messages, delete removed rooms, and refresh
 * messages of the other stored rooms. It runs them, plus a version update, as one list through
 * RoomsListMapper. Live updates run one action per store transaction. Message loads for both paths
 * go through a shared RoomSyncer.
 */
package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomEntity;
import com.allenex.eventicious.db.entities.ChatRoomUpdate;
import com.allenex.eventicious.db.entities.ChatUserEntity;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Transformer;

import garnevan.GarneVanClient;
import garnevan.data.RemovedRoom;
import garnevan.data.Room;
import garnevan.data.RoomChanges;
import garnevan.data.RoomUpdate;

/**
 * Rooms synchronizer
 */
final class RoomSyncer2 {
    /**
     * Holds the live room-update subscription created during sync; it is released only by
     * dispose() or by the next sync, which replaces it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Its last id scopes the stored rooms queried, the unread count, and the rooms-version
     * preference key.
     */
    private final RoomRequest roomRequest;
    private final EventDataStore.ChatDao roomsStore;
    private final GarneVanClient client;
    private final StateStore preferences;
    /**
     * Built from the same store and client. It serves loadMessages and syncMessages and is
     * disposed with this object.
     */
    private final RoomSyncer messageSync;

    /**
     * Constructor
     *
     * @param roomRequest   Chat request
     * @param roomsStore    Chat store
     * @param preferences   Rooms version store
     * @param client        Chat client
     */
    RoomSyncer2(
        final RoomRequest roomRequest,
        final EventDataStore.ChatDao roomsStore,
        final StateStore preferences,
        final GarneVanClient client
        ) {
        this.roomRequest = roomRequest;
        this.roomsStore = roomsStore;
        this.client = client;
        this.preferences = preferences;
        this.messageSync = new RoomSyncer(roomsStore, client);
    }

    /**
     * Initiate rooms synchronization
     *
     * @param bearer Bearer value
     * @return Synchronization process
     */
    Completable sync(final String bearer) {
        // Wait for authorization
        return client.getUsername(bearer)
            // Create rooms updates subscription
            .doOnSuccess(ignore -> subscribeRoomUpdates(bearer))
            // Load rooms changes since the stored version
            .flatMap(ignore -> client.getRoomChanges(getRoomsVersion()))
            // Remove duplicates
            .map(this::deduplicate)
            // Build actions to update rooms and messages
            .flatMap(roomChanges -> Single.zip(
                buildDirectRoomActions(roomChanges.getUpdated()),
                buildDeleteActions(roomChanges.getRemoved()),
                collectActions(roomRequest, roomChanges.getUpdated(), roomChanges.getRemoved()),
                findLatestUpdate(roomChanges),
                (roomActions, deleteActions, messageActions, latest) -> {
                    // Build complete sync process
                    final List<Completable> actions = new ArrayList<>(
                        roomActions.size() + deleteActions.size() + messageActions.size() + 1
                    );
                    // Save or update chat rooms for DIRECT rooms only. Skip all others
                    for (final Action action : roomActions) {
                        // Actions are appended in this order: DIRECT room saves, then deletions,
                        // then message refreshes. Each run() only builds a Completable here; the
                        // network loads already happened while the action was created.
                        actions.add(action.run());
                    }
                    // Delete chat rooms. Clear chat room messages
                    for (final Action action : deleteActions) {
                        actions.add(action.run());
                    }
                    // Load and save messages for all rooms except of PENDING
                    for (final Action action : messageActions) {
                        actions.add(action.run());
                    }
                    // Update version number
                    actions.add(Completable.fromAction(() -> setRoomsVersion(latest)));
                    // The list was sized for the three action groups plus the trailing version
                    // step. That step stores the newest updatedAt found, so the next sync asks
                    // only for later changes.
                    return actions;
                }
            ))
            // Run all actions through the store
            .flatMapCompletable(RoomsListMapper.of(roomsStore));
    }

    /**
     * Only DIRECT rooms are saved. Members and messages of each room load in parallel via zip.
     * flatMapSingle may reorder the results, and one failed load fails the whole Single and
     * therefore the sync.
     */
    private Single<List<SaveRoomAction>> buildDirectRoomActions(final List<Room> rooms) {
        return Observable.fromIterable(rooms)
            .filter(r -> r.getType() == Room.Type.DIRECT)
            .map(ChatMappers::toChatRoom)
            .flatMapSingle(room -> Single.zip(
                loadMembers(room.getId()),
                loadMessages(room.getId()),
                (members, messages) -> new SaveRoomAction(roomsStore, room, members, messages)
            ))
            .toList();
    }

    /**
     * Deletions need no network call, only the removed room ids.
     */
    private Single<List<DeleteRoomAction>> buildDeleteActions(final List<RemovedRoom> removedRooms) {
        return Observable.fromIterable(removedRooms)
            .map(RemovedRoom::getId)
            .map(id -> new DeleteRoomAction(roomsStore, id))
            .toList();
    }

    /**
     * Refreshes messages of stored rooms this change set does not touch. Example: stored A
     * (PENDING), B, C, D with C updated and D removed leaves only B. Ids of updated rooms are
     * subtracted whatever their type.
     */
    private Single<List<SaveMessagesAction>> collectActions(
            final RoomRequest request,
            final List<Room> rooms,
            final List<RemovedRoom> removedRooms
        ) {
        // All chat rooms from database except of PENDING
        return roomsStore.loadRooms(request.getLastId())
            .map(list -> {
                // CollectionUtils.filter removes elements in place, so it works on a copy rather
                // than the list the store returned.
                final ArrayList<ChatRoom> copy = new ArrayList<>(list);
                CollectionUtils.filter(
                    copy,
                    (org.apache.commons.collections4.Predicate<ChatRoom>) item -> item.getStatus() != ChatRoom.Status.PENDING
                );
                return copy;
            })
            .map(list -> CollectionUtils.collect(
                list,
                (Transformer<ChatRoom, String>) ChatRoom::getId
            ))
            // Skip rooms that are updated in this change set
            .map(ids -> CollectionUtils.subtract(
                ids,
                CollectionUtils.collect(
                    rooms,
                    (Transformer<Room, String>) Room::getId
                )
            ))
            // Remove rooms that are deleted
            .map(ids -> CollectionUtils.subtract(
                ids,
                CollectionUtils.collect(
                    removedRooms,
                    (Transformer<RemovedRoom, String>) RemovedRoom::getId
                )
            ))
            .flatMapObservable(Observable::fromIterable)
            // Load messages of each remaining room
            .flatMapSingle(id -> loadMessages(id))
            // Queue save message action
            .map(messages -> new SaveMessagesAction(roomsStore, messages))
            .toList();
    }

    /**
     * Starts from the stored version and takes the largest non-null updatedAt among updated rooms.
     * Example: stored 100, updates at 90, 120 and null give 120. Removal times never advance the
     * version.
     */
    private Single<Date> findLatestUpdate(final RoomChanges roomChanges) {
        // Find latest room update
        return Single.fromCallable(this::getRoomsVersion)
            .map(latest -> {
                for (final Room item : roomChanges.getUpdated()) {
                    final Date date = item.getUpdatedAt();
                    // Only a strictly later date replaces the current maximum.
                    if (date != null && date.compareTo(latest) > 0) {
                        latest = date;
                    }
                }
                return latest;
            });
    }

    /**
     * Synchronize specific room messages
     *
     * @param roomId Room
     * @param from   Load messages from date
     */
    void syncMessages(final String roomId, final Date from) {
        // Delegates to RoomSyncer; nothing here waits for or reports the result.
        messageSync.requestSync(roomId, from);
    }

    /**
     * Stop all
     */
    void dispose() {
        // Once the CompositeDisposable is disposed, it disposes anything added later at once. A
        // sync after this therefore leaves no live update stream.
        disposables.dispose();
        messageSync.dispose();
    }

    private void subscribeRoomUpdates(final String bearer) {
        // clear disposes the previous live stream before adding the new one, so repeated syncs
        // keep at most one subscription.
        disposables.clear();
        // Only DIRECT rooms are handled. flatMapCompletable runs actions concurrently, each in its
        // own transaction. The first error is logged and ends this stream until the next sync.
        disposables.add(client.observeRoomUpdates(bearer)
            .filter(r -> r.getRoom().getType() == Room.Type.DIRECT)
            .flatMapSingle(update -> {
                // Convert to sync action
                Single<? extends Action> result;
                // INSERTED loads members and messages and computes unread, and UPDATED refreshes
                // members without messages. REMOVED deletes the room by id, and any other type
                // maps to a no-op action.
                switch (update.getChangeType()) {
                    case INSERTED:
                        result = Single.just(update)
                            .map(RoomUpdate::getRoom)
                            .map(ChatMappers::toChatRoom)
                            .flatMap(room -> Single.zip(
                                loadMembers(update.getRoom().getId()),
                                loadMessages(update.getRoom().getId()),
                                (members, messages) -> new UpdateRoomAction(roomRequest, roomsStore, room, members, messages)
                            ));
                        break;
                    case UPDATED:
                        result = Single.just(update)
                            .map(RoomUpdate::getRoom)
                            .map(ChatMappers::toChatRoom)
                            .flatMap(room -> loadMembers(room.getId())
                                .map(members -> new SaveRoomAction(roomsStore, room, members, Collections.emptyList()))
                            );
                        break;
                    case REMOVED:
                        result = Single.just(update)
                            .map(RoomUpdate::getRoom)
                            .map(Room::getId)
                            .map(id -> new DeleteRoomAction(roomsStore, id));
                        break;
                    default:
                        result = Single.just(new EmptyAction());
                        break;
                }
                return result;
            })
            // Run each action through the store
            .flatMapCompletable(action -> roomsStore.runInTransaction(action.run()))
            // Log errors
            .subscribe(Functions.EMPTY_ACTION, e -> Logger.log("Chat", e)));
    }

    /**
     * Fetches the room's members from the client and maps them to store entities.
     */
    private Single<List<ChatUserEntity>> loadMembers(final String roomId) {
        return client.getRoomMembers(roomId)
            .map(ChatMappers::toMembers);
    }

    /**
     * Loads through RoomSyncer and maps the result to store message entities.
     */
    private Single<List<ChatRoomEntity>> loadMessages(final String roomId) {
        return messageSync.loadMessages(roomId)
            .map(ChatMappers::toMessages);
    }

    /**
     * The key is "rooms-version-" followed by the request's last id. A missing value defaults to
     * 0, so the first sync asks for changes since time 0.
     */
    private Date getRoomsVersion() {
        return new Date(preferences.getLong2(
            String.format(Locale.US, "rooms-version-%s", roomRequest.getLastId()),
            0
        ));
    }

    /**
     * A null version stores 0, which makes the next sync fetch everything again.
     */
    private void setRoomsVersion(final Date version) {
        preferences.putLong2(
            String.format(Locale.US, "rooms-version-%s", roomRequest.getLastId()),
            version != null ? version.getTime() : 0
        );
    }

    /**
     * Keeps one record per room id, preferring the later date. Example: an update at 5 and a
     * removal at 7 keep the removal; a removal at 3 keeps the update. On equal dates the first
     * seen wins, and updates are scanned before removals. Records without an id or date are
     * dropped. The output order follows the HashMap, not the input.
     */
    private RoomChanges deduplicate(final RoomChanges chats) {
        // Remove duplicates. Keep latest changes. Can be only one room record in all changes
        final HashMap<String, Object> buffer = new HashMap<>();
        for (final Object change : IterableUtils.chainedIterable(chats.getUpdated(), chats.getRemoved())) {
            final String id;
            final Date version;
            if (change instanceof Room) {
                version = ((Room) change).getUpdatedAt();
                id = ((Room) change).getId();
            } else if (change instanceof RemovedRoom) {
                version = ((RemovedRoom) change).getRemovedAt();
                id = ((RemovedRoom) change).getId();
            } else {
                id = null;
                version = null;
            }
            if (id != null && version != null) {
                final boolean store;
                if (!buffer.containsKey(id)) {
                    store = true;
                } else {
                    final Object stored = buffer.get(id);
                    // Replaces only when the stored record has a non-null date strictly before the
                    // new one.
                    store = stored instanceof Room && ((Room) stored).getUpdatedAt() != null && ((Room) stored).getUpdatedAt().before(version)
                        || (stored instanceof RemovedRoom && ((RemovedRoom) stored).getRemovedAt() != null && ((RemovedRoom) stored).getRemovedAt().before(version));
                }
                if (store) {
                    buffer.put(id, change);
                }
            }
        }
        final List<Room> updates = new ArrayList<>();
        final List<RemovedRoom> removed = new ArrayList<>();
        for (final Object buffered : buffer.values()) {
            if (buffered instanceof Room) {
                updates.add((Room) buffered);
            }
            if (buffered instanceof RemovedRoom) {
                removed.add((RemovedRoom) buffered);
            }
        }
        return new RoomChanges(chats.getStatus(), updates, removed);
    }

    /**
     * Work deferred until run: building an action does the loads, and run only writes to the
     * store.
     */
    private interface Action {
        Completable run();
    }

    /**
     * Used for change types the switch does not handle, so flatMapSingle still gets an item.
     */
    private static class EmptyAction implements Action {
        @Override
        public Completable run() {
            return Completable.complete();
        }
    }

    /**
     * Used for live INSERTED rooms. It counts messages from other users as unread before saving.
     * Example: 5 messages, 2 of them from the request's last id, gives unread 3.
     */
    private static class UpdateRoomAction implements Action {
        private final RoomRequest chats;
        private final EventDataStore.ChatDao store;
        private final ChatRoomUpdate room;
        private final List<ChatUserEntity> members;
        private final List<ChatRoomEntity> messages;

        private UpdateRoomAction(
            final RoomRequest chats,
            final EventDataStore.ChatDao store,
            final ChatRoomUpdate room,
            final List<ChatUserEntity> members,
            final List<ChatRoomEntity> messages
            ) {
            this.chats = chats;
            this.store = store;
            this.room = room;
            this.members = members;
            this.messages = messages;
        }

        @Override
        public Completable run() {
            // Count messages from other users as unread
            return Observable.fromIterable(messages)
                .filter(r -> !Objects.equals(r.getUserId(), chats.getLastId()))
                .count()
                .map(Long::intValue)
                .flatMapCompletable(count -> {
                    // Mutates the room entity before connectAttendees stores it, so the count is
                    // part of what is saved.
                    room.setUnread(count);
                    return store.connectAttendees(room, members)
                        .andThen(store.saveMessages(messages));
                });
        }
    }

    /**
     * Links members to the room, then saves messages, which is an empty list for live UPDATED
     * rooms.
     */
    private static class SaveRoomAction implements Action {
        private final EventDataStore.ChatDao store;
        private final ChatRoomUpdate room;
        private final List<ChatUserEntity> members;
        private final List<ChatRoomEntity> messages;

        private SaveRoomAction(
            final EventDataStore.ChatDao store,
            final ChatRoomUpdate room,
            final List<ChatUserEntity> members,
            final List<ChatRoomEntity> messages
            ) {
            this.store = store;
            this.room = room;
            this.members = members;
            this.messages = messages;
        }

        @Override
        public Completable run() {
            return store.connectAttendees(room, members).andThen(store.saveMessages(messages));
        }
    }

    /**
     * Deletes by room id alone; its Completable is whatever deleteRoomById returns.
     */
    private static class DeleteRoomAction implements Action {
        private final EventDataStore.ChatDao store;
        final String roomId;

        private DeleteRoomAction(
            final EventDataStore.ChatDao store,
            final String roomId
            ) {
            this.store = store;
            this.roomId = roomId;
        }

        @Override
        public Completable run() {
            return store.deleteRoomById(roomId);
        }
    }

    /**
     * Saves messages only, leaving the room and its members untouched.
     */
    private static class SaveMessagesAction implements Action {
        private final EventDataStore.ChatDao store;
        private final List<ChatRoomEntity> messages;

        private SaveMessagesAction(
            final EventDataStore.ChatDao store,
            final List<ChatRoomEntity> messages
            ) {
            this.store = store;
            this.messages = messages;
        }

        @Override
        public Completable run() {
            return store.saveMessages(messages);
        }
    }
}
