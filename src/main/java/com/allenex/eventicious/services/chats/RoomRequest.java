/*
 * Immutable value holding a name plus a first and a last id. All three are set in the constructor
 * and only read afterwards through getters.
 */
package com.allenex.eventicious.services.chats;

final class RoomRequest {
    private final String name;
    private final long firstId;
    private final long lastId;

    RoomRequest(String name, long firstId, long lastId) {
        this.name = name;
        this.firstId = firstId;
        this.lastId = lastId;
    }

    String getName() {
        return name;
    }

    long getLastId() {
        return lastId;
    }

    long getFirstId() {
        return firstId;
    }
}
