// Stand-in for the chat server's data (users, direct rooms, each member's subscription to a room,
// messages), written from what the app's chat client (garnevan) asks for. Not the real server.
package stubs.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat server's state. Every method is called under the server's lock.
 */
final class ChatStore {

    /** Invitation status of a member's subscription. */
    static final String ACCEPTED = "accepted";
    static final String PENDING = "pending";
    static final String WAITING = "waiting";
    static final String DECLINED = "declined";
    static final String BLOCKED = "blocked";

    static final class Room {
        final String id;
        final List<String> members;
        final long createdAt;
        final List<Message> messages = new ArrayList<>();

        Room(String id, List<String> members, long createdAt) {
            this.id = id;
            this.members = members;
            this.createdAt = createdAt;
        }

        String other(String userId) {
            return members.get(0).equals(userId) ? members.get(1) : members.get(0);
        }
    }

    /** One member's view of a room. */
    static final class Subscription {
        final Room room;
        final String userId;
        boolean open = true;
        boolean alert;
        int unread;
        long lastSeen;
        long updatedAt;
        String status;

        Subscription(Room room, String userId, String status, long now) {
            this.room = room;
            this.userId = userId;
            this.status = status;
            this.lastSeen = now;
            this.updatedAt = now;
        }
    }

    static final class Message {
        final String id;
        final String roomId;
        final String text;
        final String senderId;
        final long createdAt;
        long updatedAt;

        Message(String id, String roomId, String text, String senderId, long createdAt) {
            this.id = id;
            this.roomId = roomId;
            this.text = text;
            this.senderId = senderId;
            this.createdAt = createdAt;
            this.updatedAt = createdAt;
        }
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** userId -> roomId -> subscription */
    private final Map<String, Map<String, Subscription>> subscriptions = new LinkedHashMap<>();
    private final Map<String, Message> messagesById = new LinkedHashMap<>();
    private long lastTime;
    private long roomCounter;

    /** Strictly increasing time stamps, so "changed since" never misses an update. */
    long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    Room room(String roomId) {
        return rooms.get(roomId);
    }

    Subscription subscription(String userId, String roomId) {
        Map<String, Subscription> own = subscriptions.get(userId);
        return own == null ? null : own.get(roomId);
    }

    List<Subscription> subscriptionsUpdatedSince(String userId, long since) {
        List<Subscription> result = new ArrayList<>();
        Map<String, Subscription> own = subscriptions.get(userId);
        if (own != null) {
            for (Subscription s : own.values()) {
                if (s.updatedAt > since) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    Room findDirectRoom(String userId, String otherId) {
        Map<String, Subscription> own = subscriptions.get(userId);
        if (own != null) {
            for (Subscription s : own.values()) {
                if (s.room.other(userId).equals(otherId)) {
                    return s.room;
                }
            }
        }
        return null;
    }

    /** A new direct room: its creator waits for the other member, who is asked to accept. */
    Room createDirectRoom(String creatorId, String otherId) {
        long now = now();
        Room room = new Room("d" + (++roomCounter) + "-" + Long.toString(now, 36), List.of(creatorId, otherId), now);
        rooms.put(room.id, room);
        put(new Subscription(room, creatorId, WAITING, now));
        put(new Subscription(room, otherId, PENDING, now));
        return room;
    }

    private void put(Subscription s) {
        subscriptions.computeIfAbsent(s.userId, k -> new LinkedHashMap<>()).put(s.room.id, s);
    }

    Message message(String messageId) {
        return messagesById.get(messageId);
    }

    Message addMessage(String messageId, Room room, String senderId, String text) {
        long now = now();
        Message message = new Message(messageId, room.id, text, senderId, now);
        room.messages.add(message);
        messagesById.put(messageId, message);
        for (String member : room.members) {
            Subscription s = subscription(member, room.id);
            if (member.equals(senderId)) {
                s.lastSeen = now;
            } else {
                s.unread++;
                s.alert = true;
            }
            s.open = true;
            s.updatedAt = now;
        }
        return message;
    }

    void removeMessage(Message message) {
        messagesById.remove(message.id);
        room(message.roomId).messages.remove(message);
    }

    /**
     * Up to count messages older than before (all when before is null), newest first.
     */
    List<Message> history(Room room, Long before, int count) {
        List<Message> older = new ArrayList<>();
        for (Message m : room.messages) {
            if (before == null || m.createdAt < before) {
                older.add(m);
            }
        }
        older.sort(Comparator.comparingLong((Message m) -> m.createdAt).reversed());
        return older.size() > count ? new ArrayList<>(older.subList(0, count)) : older;
    }

    /** Messages to userId that came after they last read the room. */
    int unreadCount(Subscription s, Collection<Message> except) {
        int n = 0;
        for (Message m : s.room.messages) {
            if (!m.senderId.equals(s.userId) && m.createdAt > s.lastSeen && !except.contains(m)) {
                n++;
            }
        }
        return n;
    }

    void markRead(Subscription s) {
        s.unread = 0;
        s.alert = false;
        s.lastSeen = now();
        s.updatedAt = s.lastSeen;
    }

    void setStatus(Subscription s, String status) {
        s.status = status;
        s.updatedAt = now();
    }

}
