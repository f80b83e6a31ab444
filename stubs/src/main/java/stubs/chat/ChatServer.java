// Stand-in for the chat server the app's chat client (garnevan) talks to: a websocket that speaks
// DDP-style JSON text frames (connect, ping/pong, method calls, subscriptions with "changed"
// events). Written from the client's calls only; it keeps its own state in ChatStore.
// Start: java -cp <class path> stubs.chat.ChatServer [port]   (listens on 127.0.0.1, port 8091)
package stubs.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Answers DDP text frames over a websocket from in-memory ChatStore state. Each connection gets a
 * Session when it opens, and onMessage handles every frame while holding the store's lock. Method
 * calls go through call(), which requires a login first. Writes push "changed" events through
 * emit() to each connection whose session has subscribed to the matching stream and event name.
 * Subscriptions are allowed only for the logged-in user's own notification event or for rooms that
 * user belongs to.
 */
public final class ChatServer extends WebSocketServer {

    public static final String DEFAULT_HOST = "127.0.0.1";
    public static final int DEFAULT_PORT = 8091;

    private static final String USER_STREAM = "stream-notify-user";
    private static final String USER_EVENT = "/subscriptions-changed";
    private static final String MESSAGES_STREAM = "stream-room-messages";
    private static final String ROOM_STREAM = "stream-notify-room";
    private static final String DELETE_EVENT = "/deleteMessage";

    /** One per connection. */
    private static final class Session {
        final String id = UUID.randomUUID().toString();
        String userId;
        /** subscription id -> {stream, event} */
        final Map<String, String[]> subs = new HashMap<>();
    }

    /** A method call failed with a DDP error. */
    private static final class MethodError extends Exception {
        final String code;

        MethodError(String code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private final ChatStore store = new ChatStore();
    private final CountDownLatch started = new CountDownLatch(1);

    public ChatServer(String host, int port) {
        super(new InetSocketAddress(host, port));
        setReuseAddr(true);
    }

    /** Starts a server and returns once it listens. */
    public static ChatServer launch(String host, int port) throws InterruptedException {
        ChatServer server = new ChatServer(host, port);
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("chat server did not start on " + host + ":" + port);
        }
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        launch(DEFAULT_HOST, port);
        System.out.println("Chat server listening on ws://" + DEFAULT_HOST + ":" + port + "/websocket");
    }

    @Override
    public void onStart() {
        // Java-WebSocket's selector can drop the write interest of a frame queued while it finishes
        // another write; asking again for connections with buffered data sends such frames.
        final ScheduledExecutorService flusher = Executors.newSingleThreadScheduledExecutor(runnable -> {
            final Thread thread = new Thread(runnable, "chat-server-flush");
            thread.setDaemon(true);
            return thread;
        });
        flusher.scheduleWithFixedDelay(() -> {
            for (WebSocket conn : getConnections()) {
                if (conn.hasBufferedData()) {
                    onWriteDemand(conn);
                }
            }
        }, 20, 20, TimeUnit.MILLISECONDS);
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("Chat server: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String msg = string(frame, "msg");
        if (msg == null) {
            return;
        }
        Session session = conn.getAttachment();
        synchronized (store) {
            switch (msg) {
                // connect is accepted whatever DDP version the client proposes and is always
                // answered with connected, whereas a DDP server replies failed to a version it
                // does not support.
                case "connect":
                    JsonObject connected = new JsonObject();
                    connected.addProperty("msg", "connected");
                    connected.addProperty("session", session.id);
                    conn.send(connected.toString());
                    break;
                case "ping":
                    JsonObject pong = new JsonObject();
                    pong.addProperty("msg", "pong");
                    if (frame.has("id")) {
                        pong.add("id", frame.get("id"));
                    }
                    conn.send(pong.toString());
                    break;
                case "method":
                    call(conn, session, frame);
                    break;
                case "sub":
                    subscribe(conn, session, frame);
                    break;
                case "unsub":
                    String subId = string(frame, "id");
                    if (subId != null && session.subs.remove(subId) != null) {
                        conn.send(noSub(subId, null).toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // ---- method calls

    private void call(WebSocket conn, Session session, JsonObject frame) {
        String id = string(frame, "id");
        String method = string(frame, "method");
        JsonArray params = frame.has("params") && frame.get("params").isJsonArray()
                ? frame.getAsJsonArray("params") : new JsonArray();
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", "result");
        reply.addProperty("id", id);
        try {
            if (method == null) {
                throw new MethodError("404", "Method not found");
            }
            if (!"login".equals(method) && session.userId == null) {
                throw new MethodError("error-not-authorized", "Not authorized");
            }
            JsonElement result;
            switch (method) {
                case "login":
                    result = login(session, params);
                    break;
                case "subscriptions/get":
                    result = subscriptionsGet(session, params);
                    break;
                case "createDirectMessage":
                    result = createDirectMessage(session, params);
                    break;
                case "getUsersOfRoom":
                    result = getUsersOfRoom(session, params);
                    break;
                case "loadHistory":
                    result = loadHistory(session, params);
                    break;
                case "sendMessage":
                    result = sendMessage(session, params);
                    break;
                case "deleteMessage":
                    result = deleteMessage(session, params);
                    break;
                case "readMessages":
                    result = readMessages(session, params);
                    break;
                case "setStatus":
                    result = setStatus(session, params);
                    break;
                default:
                    throw new MethodError("404", "Method '" + method + "' not found");
            }
            reply.add("result", result);
        } catch (MethodError e) {
            reply.add("error", error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            reply.add("error", error("error-invalid-params", "Invalid parameters: " + e.getMessage()));
        }
        // Only result is sent; a DDP server also sends an updated message for the method once its
        // writes have been sent, and that message never comes from this stub.
        conn.send(reply.toString());
    }

    /** params: [{user: {username}, password: {digest, algorithm}}]; the password is the md5 hex of the username. */
    private JsonElement login(Session session, JsonArray params) throws MethodError {
        // Any all-digit username logs in: the expected digest is the SHA-256 hex of the username's
        // MD5 hex, derived from the name itself rather than checked against stored accounts. The
        // returned token is never accepted back, so a token (resume) login fails here with invalid
        // parameters.
        JsonObject request = params.get(0).getAsJsonObject();
        String username = request.getAsJsonObject("user").get("username").getAsString();
        JsonObject password = request.getAsJsonObject("password");
        if (username.isEmpty() || !isDigits(username)) {
            throw new MethodError("403", "User not found");
        }
        String expected = hex("SHA-256", hex("MD5", username));
        if (!"sha-256".equals(string(password, "algorithm")) || !expected.equals(string(password, "digest"))) {
            throw new MethodError("403", "Incorrect password");
        }
        session.userId = username;
        JsonObject result = new JsonObject();
        result.addProperty("id", username);
        result.addProperty("token", UUID.randomUUID().toString());
        return result;
    }

    /** params: [{$date: since}]: the caller's rooms changed after that time. */
    private JsonElement subscriptionsGet(Session session, JsonArray params) {
        Long since = params.size() > 0 ? date(params.get(0)) : null;
        JsonArray update = new JsonArray();
        for (ChatStore.Subscription s : store.subscriptionsUpdatedSince(session.userId, since == null ? 0 : since)) {
            update.add(roomJson(s));
        }
        JsonObject result = new JsonObject();
        result.add("update", update);
        // remove is always empty, so no room is ever reported as removed to the caller.
        result.add("remove", new JsonArray());
        return result;
    }

    /** params: [username of the other member]: the direct room with that user, made if missing. */
    private JsonElement createDirectMessage(Session session, JsonArray params) throws MethodError {
        String other = params.get(0).getAsString();
        if (!isDigits(other) || other.equals(session.userId)) {
            throw new MethodError("error-invalid-user", "Invalid user");
        }
        ChatStore.Room room = store.findDirectRoom(session.userId, other);
        if (room == null) {
            room = store.createDirectRoom(session.userId, other);
            for (String member : room.members) {
                notifyUser(member, "inserted", store.subscription(member, room.id));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("rid", room.id);
        result.addProperty("t", "d");
        return result;
    }

    /** params: [rid, showAll]. */
    private JsonElement getUsersOfRoom(Session session, JsonArray params) throws MethodError {
        ChatStore.Room room = memberRoom(session, params.get(0).getAsString());
        JsonArray records = new JsonArray();
        for (String member : room.members) {
            records.add(userJson(member));
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.addProperty("total", records.size());
        return result;
    }

    /** params: [rid, {$date: before} or null, count, lastUpdate]: messages before that time, newest first. */
    private JsonElement loadHistory(Session session, JsonArray params) throws MethodError {
        ChatStore.Room room = memberRoom(session, params.get(0).getAsString());
        Long before = params.size() > 1 ? date(params.get(1)) : null;
        int count = params.size() > 2 && !params.get(2).isJsonNull() ? params.get(2).getAsInt() : 20;
        List<ChatStore.Message> page = store.history(room, before, count);
        JsonArray messages = new JsonArray();
        for (ChatStore.Message m : page) {
            messages.add(messageJson(m));
        }
        JsonObject result = new JsonObject();
        result.add("messages", messages);
        result.addProperty("unreadNotLoaded", store.unreadCount(store.subscription(session.userId, room.id), page));
        return result;
    }

    /** params: [{_id, rid, msg}]. */
    private JsonElement sendMessage(Session session, JsonArray params) throws MethodError {
        JsonObject request = params.get(0).getAsJsonObject();
        String messageId = request.has("_id") ? request.get("_id").getAsString() : UUID.randomUUID().toString();
        ChatStore.Message existing = store.message(messageId);
        if (existing != null) {
            if (!existing.senderId.equals(session.userId)) {
                throw new MethodError("error-not-allowed", "Message id is taken");
            }
            return messageJson(existing);
        }
        ChatStore.Room room = memberRoom(session, request.get("rid").getAsString());
        String text = request.get("msg").getAsString();
        if (text.trim().isEmpty()) {
            throw new MethodError("error-invalid-message", "Empty message");
        }
        String status = store.subscription(session.userId, room.id).status;
        if (ChatStore.DECLINED.equals(status) || ChatStore.BLOCKED.equals(status)) {
            throw new MethodError("error-not-allowed", "The chat is blocked");
        }
        ChatStore.Message message = store.addMessage(messageId, room, session.userId, text);
        JsonArray args = new JsonArray();
        args.add(messageJson(message));
        emit(MESSAGES_STREAM, room.id, args);
        for (String member : room.members) {
            notifyUser(member, "updated", store.subscription(member, room.id));
        }
        return messageJson(message);
    }

    /** params: [{_id}]: removes one of the caller's own messages. */
    private JsonElement deleteMessage(Session session, JsonArray params) throws MethodError {
        String messageId = params.get(0).getAsJsonObject().get("_id").getAsString();
        ChatStore.Message message = store.message(messageId);
        if (message == null || !message.senderId.equals(session.userId)) {
            throw new MethodError("error-action-not-allowed", "Not allowed");
        }
        store.removeMessage(message);
        JsonObject deleted = new JsonObject();
        deleted.addProperty("_id", message.id);
        JsonArray args = new JsonArray();
        args.add(deleted);
        emit(ROOM_STREAM, message.roomId + DELETE_EVENT, args);
        return deleted;
    }

    /** params: [rid]: the caller has read the room. */
    private JsonElement readMessages(Session session, JsonArray params) throws MethodError {
        ChatStore.Room room = memberRoom(session, params.get(0).getAsString());
        ChatStore.Subscription s = store.subscription(session.userId, room.id);
        store.markRead(s);
        notifyUser(session.userId, "updated", s);
        return new JsonPrimitive(1);
    }

    /** params: [{user, action: accept|decline}]: the caller answers the invitation of a direct room. */
    private JsonElement setStatus(Session session, JsonArray params) throws MethodError {
        JsonObject request = params.get(0).getAsJsonObject();
        String other = request.get("user").getAsString();
        String action = request.get("action").getAsString();
        ChatStore.Room room = store.findDirectRoom(session.userId, other);
        if (room == null) {
            throw new MethodError("error-invalid-room", "Invalid room");
        }
        ChatStore.Subscription own = store.subscription(session.userId, room.id);
        ChatStore.Subscription theirs = store.subscription(other, room.id);
        switch (action) {
            case "accept":
                if (ChatStore.WAITING.equals(own.status)) {
                    throw new MethodError("error-not-allowed", "Only the invited user can accept");
                }
                store.setStatus(own, ChatStore.ACCEPTED);
                store.setStatus(theirs, ChatStore.ACCEPTED);
                break;
            case "decline":
                store.setStatus(own, ChatStore.BLOCKED);
                store.setStatus(theirs, ChatStore.DECLINED);
                break;
            default:
                throw new MethodError("error-invalid-action", "Invalid action");
        }
        notifyUser(session.userId, "updated", own);
        notifyUser(other, "updated", theirs);
        JsonObject result = new JsonObject();
        result.addProperty("rid", room.id);
        result.addProperty("status", own.status);
        return result;
    }

    private ChatStore.Room memberRoom(Session session, String roomId) throws MethodError {
        ChatStore.Room room = store.room(roomId);
        if (room == null || !room.members.contains(session.userId)) {
            throw new MethodError("error-invalid-room", "Invalid room");
        }
        return room;
    }

    // ---- subscriptions

    /** {msg: sub, name: stream, id, params: [event, false]}; answered with ready, or nosub when not allowed. */
    private void subscribe(WebSocket conn, Session session, JsonObject frame) {
        String id = string(frame, "id");
        String stream = string(frame, "name");
        JsonArray params = frame.has("params") && frame.get("params").isJsonArray()
                ? frame.getAsJsonArray("params") : new JsonArray();
        String event = params.size() > 0 && params.get(0).isJsonPrimitive() ? params.get(0).getAsString() : null;
        if (id == null) {
            return;
        }
        if (stream == null || event == null || !mayListen(session, stream, event)) {
            conn.send(noSub(id, error("error-not-allowed", "Not allowed")).toString());
            return;
        }
        session.subs.put(id, new String[]{stream, event});
        JsonObject ready = new JsonObject();
        ready.addProperty("msg", "ready");
        JsonArray subs = new JsonArray();
        subs.add(id);
        ready.add("subs", subs);
        conn.send(ready.toString());
    }

    private boolean mayListen(Session session, String stream, String event) {
        if (session.userId == null) {
            return false;
        }
        switch (stream) {
            case USER_STREAM:
                return event.equals(session.userId + USER_EVENT);
            case MESSAGES_STREAM:
                return isMember(session.userId, event);
            case ROOM_STREAM:
                return event.endsWith(DELETE_EVENT)
                        && isMember(session.userId, event.substring(0, event.length() - DELETE_EVENT.length()));
            default:
                return false;
        }
    }

    private boolean isMember(String userId, String roomId) {
        ChatStore.Room room = store.room(roomId);
        return room != null && room.members.contains(userId);
    }

    private void notifyUser(String userId, String change, ChatStore.Subscription s) {
        JsonArray args = new JsonArray();
        args.add(change);
        args.add(roomJson(s));
        emit(USER_STREAM, userId + USER_EVENT, args);
    }

    /** Sends a changed event to every connection subscribed to stream and event. */
    private void emit(String stream, String event, JsonArray args) {
        JsonObject fields = new JsonObject();
        fields.addProperty("eventName", event);
        fields.add("args", args);
        JsonObject changed = new JsonObject();
        changed.addProperty("msg", "changed");
        changed.addProperty("collection", stream);
        changed.addProperty("id", "id");
        changed.add("fields", fields);
        String text = changed.toString();
        for (WebSocket conn : new ArrayList<>(getConnections())) {
            Session session = conn.getAttachment();
            if (session == null || !conn.isOpen()) {
                continue;
            }
            for (String[] sub : session.subs.values()) {
                if (sub[0].equals(stream) && sub[1].equals(event)) {
                    conn.send(text);
                    break;
                }
            }
        }
    }

    // ---- JSON

    private JsonObject roomJson(ChatStore.Subscription s) {
        JsonObject room = new JsonObject();
        room.addProperty("_id", s.room.id + s.userId);
        room.addProperty("rid", s.room.id);
        // Every room is sent as a direct room, with t fixed to d.
        room.addProperty("t", "d");
        room.addProperty("name", s.room.other(s.userId));
        room.addProperty("open", s.open);
        room.addProperty("alert", s.alert);
        room.addProperty("unread", s.unread);
        room.add("ts", dateJson(s.room.createdAt));
        room.add("_updatedAt", dateJson(s.updatedAt));
        room.add("ls", dateJson(s.lastSeen));
        room.addProperty("status", s.status);
        room.add("u", userJson(s.userId));
        return room;
    }

    private JsonObject messageJson(ChatStore.Message m) {
        JsonObject message = new JsonObject();
        message.addProperty("_id", m.id);
        message.addProperty("rid", m.roomId);
        message.addProperty("msg", m.text);
        message.add("u", userJson(m.senderId));
        message.add("ts", dateJson(m.createdAt));
        message.add("_updatedAt", dateJson(m.updatedAt));
        return message;
    }

    private static JsonObject userJson(String userId) {
        JsonObject user = new JsonObject();
        // The id and username are the same string here, whereas a real account has a generated id
        // that differs from its username.
        user.addProperty("_id", userId);
        user.addProperty("username", userId);
        return user;
    }

    private static JsonObject dateJson(long time) {
        JsonObject date = new JsonObject();
        date.addProperty("$date", time);
        return date;
    }

    /** {$date: ms} -> ms; null or anything else -> null. */
    private static Long date(JsonElement json) {
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("$date")) {
            return json.getAsJsonObject().get("$date").getAsLong();
        }
        return null;
    }

    private static JsonObject error(String code, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("reason", reason);
        error.addProperty("message", reason + " [" + code + "]");
        error.addProperty("errorType", "Meteor.Error");
        return error;
    }

    private static JsonObject noSub(String id, JsonObject error) {
        JsonObject noSub = new JsonObject();
        noSub.addProperty("msg", "nosub");
        noSub.addProperty("id", id);
        if (error != null) {
            noSub.add("error", error);
        }
        return noSub;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static boolean isDigits(String value) {
        return !value.isEmpty() && value.chars().allMatch(Character::isDigit);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
