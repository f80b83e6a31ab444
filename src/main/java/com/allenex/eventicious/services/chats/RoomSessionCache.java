package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.db.EventsDatabase;

import io.reactivex.a_2;
import io.reactivex.l;

import java.util.HashMap;
import java.util.Map;

import garnevan.GarneVanClient;

/**
 * Holds at most one pending a_2 per room id, so repeated connect or resume calls share the one
 * already cached.
 */
final class RoomSessionCache {

    private final com.jakewharton.rxrelay2.b<Map<String, a_2>> sessions;
    private final GarneVanClient client;
    private final EventsDatabase.ChatDao dao;

    RoomSessionCache(GarneVanClient client, EventsDatabase.ChatDao dao) {
        // The map is replaced on every change and never mutated, so each value the relay holds is
        // a stable snapshot.
        this.sessions = com.jakewharton.rxrelay2.b.a(new HashMap<>());
        this.client = client;
        this.dao = dao;
    }

    l<Boolean> isConnected(long roomId) {
        // Keys are String.valueOf(roomId), for example 42 becomes "42", matching the keys written
        // by connect and resume.
        return sessions.g(rooms -> rooms.containsKey(String.valueOf(roomId)));
    }

    a_2 connect(long roomId) {
        String rId = String.valueOf(roomId);
        a_2 s = client.getDirectRoom(rId).
                d(r ->
                        dao.a(r.a(), ChatMappers.toChatRoom(r.b())));
        return cacheSession(rId, s);
    }

    a_2 resume(long roomId) {
        String rId = String.valueOf(roomId);
        a_2 s = client.getUserSubscription(rId).
                d(r ->
                        dao.a(r.a(), ChatMappers.toChatRoom(r.b())));
        return cacheSession(rId, s);
    }

    /**
     * Synchronized so the lookup and the put happen together. connect and resume share keys, so
     * whichever reaches a room first is kept and a later session argument is dropped.
     */
    private synchronized a_2 cacheSession(String roomId, a_2 session) {
        a_2 s = sessions.b().get(roomId);
        if (s == null) {
            // The wrapped operation removes its own entry through removeSession, so a later call
            // for the room starts a new one.
            s = session.f().
                    m().
                    c(r -> a_2.a()).
                    c(() -> removeSession(roomId));
            putSession(roomId, s);
        }

        return s;
    }

    private synchronized void putSession(String roomId, a_2 session) {
        // Copy-on-write: the new map is published only after the change is made.
        Map<String, a_2> roomSessions = new HashMap<>(sessions.b());
        roomSessions.put(roomId, session);
        sessions.b(roomSessions);
    }

    private synchronized void removeSession(String roomId) {
        Map<String, a_2> roomSessions = new HashMap<>(sessions.b());
        roomSessions.remove(roomId);
        sessions.b(roomSessions);
    }
}
