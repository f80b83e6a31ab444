package com.allenex.eventicious.services.chats;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.c;
import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomEntity;
import com.allenex.eventicious.logging.Logger;

import io.reactivex.a_2;
import io.reactivex.b.h;
import io.reactivex.b.l;
import io.reactivex.internal.functions.Functions;
import io.reactivex.s;
import io.reactivex.w;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.n;

import garnevan.GarneVanClient;
import garnevan.data.HistoryPage;
import garnevan.data.Message;

final class RoomSyncer {

    /**
     * Upper bound on messages per history request, both in sync and in loadMessages.
     */
    private static final int ROOM_PAGE_SIZE = 50;

    private final c<SyncRequest> relay;
    private final io.reactivex.disposables.a disposables;
    private final GarneVanClient client;
    private final EventsDatabase.ChatDao roomRepository;

    RoomSyncer(EventsDatabase.ChatDao roomRepository, GarneVanClient client) {
        this.disposables = new io.reactivex.disposables.a();
        this.relay = PublishRelay.a();
        this.client = client;
        this.roomRepository = roomRepository;

        // Rooms whose status is PENDING are skipped. Others get one page of up to 50 messages
        // since request.since. It runs on io.reactivex.f.a.b(). Both range bounds are passed as
        // null, so an empty page records no synced range.
        relay.h().
                c(request ->
                        roomRepository.c(request.roomId).
                                a((l<ChatRoom>) roomUpdate -> roomUpdate.d() != ChatRoom.Status.PENDING).
                                d(room -> client.getMessages(request.roomId, request.since, ROOM_PAGE_SIZE, null).
                                        d(messages -> persistRoomMessages(room, messages.a(),
                                                null, null)))).
                b(io.reactivex.f.a.b()).
                a(Functions.c, Functions.b());
    }

    /**
     * Steps run in order: fetch the room name, start saving live messages, fetch the topic, start
     * the observeTypingUsers stream feeding deleteMessages, then return the first page. Stream
     * errors are logged, not propagated. Each call adds two more subscriptions to disposables.
     */
    s<List<Message>> loadMessages(String roomId) {
        return client.getRoomName(roomId).c(__ ->
                disposables.a(client.observeMessages(roomId).c(messages -> saveMessages(messages)).
                        a(Functions.c, error -> Logger.error("Chat", error))))
                .a((h) ((h<String, w>) __ -> client.getRoomTopic(roomId)))
                .c(__ ->
                        disposables.a(client.observeTypingUsers(roomId).c(users -> deleteMessages(users)).
                                a(Functions.c, error -> Logger.error("Chat", error)))).
                a((h<String, w<? extends List<Message>>>) __ ->
                        client.getMessages(roomId, null, ROOM_PAGE_SIZE, null).
                                e(HistoryPage::a));
    }

    void requestSync(String roomId, Date since) {
        relay.b(new SyncRequest(roomId, since));
    }

    /**
     * Clears only subscriptions added by loadMessages. The relay subscription made in the
     * constructor is not in this container.
     */
    void dispose() {
        disposables.dispose();
    }

    private a_2 deleteMessages(List<String> users) {
        return roomRepository.a(roomRepository.b(users));
    }

    private a_2 saveMessages(List<Message> messages) {
        return s.b(() -> ChatMappers.toMessages(messages)).
                d(m -> roomRepository.a(roomRepository.a(m)));
    }

    /**
     * Entities are always stored. The range update is added only when both bounds end up non-null.
     * All ops are passed together to roomRepository.c.
     */
    private a_2 persistRoomMessages(ChatRoom room, List<Message> messages, Date since, Date until) {
        return s.b(() -> ChatMappers.toMessages(messages)).
                d(entities -> {
                    boolean overlaps = false;
                    List<String> messageIds = new ArrayList<>(entities.size());
                    Date syncedEnd = null;
                    Date syncedStart = null;

                    List<a_2> ops = new ArrayList<>();
                    ops.add(roomRepository.a(entities));

                    if (!entities.isEmpty()) {
                        overlaps = true;
                        // Bounds come from the last and first entities in the order the server
                        // returned them.
                        syncedEnd = entities.get(entities.size() - 1).h();
                        syncedStart = entities.get(0).h();
                        messageIds.addAll(org.apache.commons.collections4.b.a(entities,
                                (n<ChatRoomEntity, String>) ChatRoomEntity::a));
                    }

                    // Fall back to the requested range when the response has no messages.
                    if (syncedEnd == null) {
                        syncedEnd = since;
                    }
                    if (syncedStart == null) {
                        syncedStart = until;
                    }

                    if (syncedEnd != null && syncedStart != null) {
                        ops.add(roomRepository.a(room.a(), syncedEnd, syncedStart, overlaps, messageIds));
                    }

                    return roomRepository.c(ops);
                });
    }

    /**
     * Value equality on roomId and since, so two requests for the same room and time compare
     * equal.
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
