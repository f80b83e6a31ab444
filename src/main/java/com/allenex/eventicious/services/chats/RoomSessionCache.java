/*
 * Keeps at most one in-flight session per room, keyed by the room id as a string. connect and
 * resume each build a call that fetches the room's state and stores its invitation status. Both
 * then pass that call to cacheSession, which reuses any entry already cached for the room. The map
 * lives in a BehaviorRelay so isConnected can report membership live.
 */
package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import garnevan.GarneVanClient;

final class RoomSessionCache {

    /**
     * Each change emits a new map copy, and an emitted map is never modified afterwards.
     */
    private final com.jakewharton.rxrelay2.BehaviorRelay<Map<String, Completable>> sessions;
    private final GarneVanClient client;
    private final EventDataStore.ChatDao dao;

    RoomSessionCache(GarneVanClient client, EventDataStore.ChatDao dao) {
        this.sessions = com.jakewharton.rxrelay2.BehaviorRelay.createDefault(new HashMap<>());
        this.client = client;
        this.dao = dao;
    }

    Observable<Boolean> isConnected(long roomId) {
        return sessions.map(rooms -> rooms.containsKey(String.valueOf(roomId)));
    }

    Completable connect(long roomId) {
        String rId = String.valueOf(roomId);
        Completable s = client.getDirectRoom(rId).
                flatMapCompletable(r ->
                        dao.updateInvitationStatus(r.getRoomId(), ChatMappers.toInvitationStatus(r.getStatus())));
        return cacheSession(rId, s);
    }

    Completable resume(long roomId) {
        String rId = String.valueOf(roomId);
        Completable s = client.getUserSubscription(rId).
                flatMapCompletable(r ->
                        dao.updateInvitationStatus(r.getRoomId(), ChatMappers.toInvitationStatus(r.getStatus())));
        return cacheSession(rId, s);
    }

    private synchronized Completable cacheSession(String roomId, Completable session) {
        // If connect and resume race for the same room, whichever is cached first is returned to
        // both.
        Completable s = sessions.getValue().get(roomId);
        if (s == null) {
            // share lets several subscribers reuse one upstream call. doFinally removes the entry
            // when that call completes, fails or is disposed. The entry itself is added before
            // anyone subscribes.
            s = session.toObservable().
                    share().
                    flatMapCompletable(r -> Completable.complete()).
                    doFinally(() -> removeSession(roomId));
            putSession(roomId, s);
        }

        return s;
    }

    private synchronized void putSession(String roomId, Completable session) {
        // Copy-on-write, so observers already holding the old map are unaffected.
        Map<String, Completable> roomSessions = new HashMap<>(sessions.getValue());
        roomSessions.put(roomId, session);
        sessions.accept(roomSessions);
    }

    private synchronized void removeSession(String roomId) {
        Map<String, Completable> roomSessions = new HashMap<>(sessions.getValue());
        roomSessions.remove(roomId);
        sessions.accept(roomSessions);
    }
}
