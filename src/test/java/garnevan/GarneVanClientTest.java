/*
 * Runs GarneVanClient end to end against a ChatServer started before each test and stopped after
 * it, with every client built through client() so stopServer can disconnect them all first. Tests
 * wait on connection events through the Events queue and on RxJava results by blocking or through
 * TestObserver. loggedIn chains connect, which asserts the connected event, and login with the MD5
 * password, so most tests begin with logged-in attendees. Room state is read back through the full
 * room list in roomOf.
 */
package garnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import garnevan.api.GarneVanApiException;
import garnevan.api.websocket.network.ConnectListener;
import garnevan.data.HistoryPage;
import garnevan.data.Message;
import garnevan.data.Room;
import garnevan.data.RoomChanges;
import garnevan.data.RoomMember;
import garnevan.data.RoomUpdate;
import garnevan.log.Logger;
import io.reactivex.observers.TestObserver;
import stubs.chat.ChatServer;

/** The chat client against the chat server stand-in. */
public class GarneVanClientTest {

    /**
     * Shared five-second limit: for connection events in next(), for the request timeout of
     * clients made by connect(), and for the wait in failure().
     */
    private static final long WAIT_SECONDS = 5;

    private static final Logger SILENT = new Logger() {
        @Override
        public void error(String message, Object... args) {
        }

        @Override
        public void debug(String message, Object... args) {
        }
    };

    private ChatServer server;
    /**
     * Every client made by client(), connected or not, so stopServer can disconnect each before
     * stopping the server.
     */
    private final List<GarneVanClient> clients = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ChatServer.launch("127.0.0.1", 0);
    }

    @After
    public void stopServer() throws Exception {
        for (GarneVanClient client : clients) {
            client.disconnect();
        }
        server.stop(1000);
    }

    // ---- jobs

    @Test
    public void attendeeLogsInWithTheMd5OfTheirId() {
        GarneVanClient client = connect(new Events());

        // Login succeeds with the MD5 of the same id, and the user id returned is the attendee id.
        assertEquals("42", client.login("42", password("42")).blockingGet().getUserId());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersError() {
        GarneVanClient client = connect(new Events());

        // Attendee 43's password for user 42 must end in exactly one error and no success, as
        // failure() checks.
        Throwable error = failure(client.login("42", password("43")).test());

        assertTrue(error instanceof GarneVanApiException);
        assertEquals("403", ((GarneVanApiException) error).getError().getCode());
    }

    @Test
    public void directMessageReachesTheOtherAttendeesOpenRoomLiveAndInHistory() {
        GarneVanClient one = loggedIn("1");
        GarneVanClient two = loggedIn("2");
        // getUserId with the other attendee's id yields the id of the room the two share, used as
        // roomId below.
        String roomId = one.getUserId("2").blockingGet();
        TestObserver<List<Message>> live = two.observeMessages(roomId).test();
        // two subscribes and fetches the room name before one sends, so the message is sent after
        // two's side of the room is set up.
        two.getRoomName(roomId).blockingGet();

        one.sendMessage(roomId, "hello").blockingGet();

        live.awaitCount(1);
        // The first message of the first emitted list must match the only history entry by id, so
        // the live and stored copies are one message.
        Message received = live.values().get(0).get(0);
        assertEquals("hello", received.getText());
        assertEquals("1", received.getSender().getId());
        List<Message> history = two.getMessages(roomId, null, 50, null).blockingGet().getMessages();
        assertEquals(1, history.size());
        assertEquals(received.getId(), history.get(0).getId());
    }

    @Test
    public void invitedAttendeeAcceptsOrDeclines() {
        GarneVanClient one = loggedIn("1");
        String acceptedRoom = one.getUserId("2").blockingGet();
        String declinedRoom = one.getUserId("3").blockingGet();

        // Attendee 2 reading its direct room with 1 must give the same room and leave it ACCEPTED
        // for 1; attendee 3 reading its subscription to 1 sees BLOCKED, and 1's room with 3 shows
        // DECLINED.
        assertEquals(acceptedRoom, loggedIn("2").getDirectRoom("1").blockingGet().getRoomId());
        assertEquals(Room.Status.ACCEPTED, roomOf(one, acceptedRoom).getStatus());
        assertEquals(Room.Status.BLOCKED, loggedIn("3").getUserSubscription("1").blockingGet().getStatus());
        assertEquals(Room.Status.DECLINED, roomOf(one, declinedRoom).getStatus());
    }

    @Test
    public void readMarkClearsTheUnreadCount() {
        GarneVanClient one = loggedIn("1");
        GarneVanClient two = loggedIn("2");
        String roomId = one.getUserId("2").blockingGet();
        one.sendMessage(roomId, "hello").blockingGet();
        // One message from 1 makes two's unread count 1; markAsRead must bring it to 0, read back
        // through a fresh room list.
        assertEquals(1, roomOf(two, roomId).getUnread());

        two.markAsRead(roomId).blockingAwait();

        assertEquals(0, roomOf(two, roomId).getUnread());
    }

    @Test
    public void connectionFailuresReachTheListener() throws Exception {
        int closedPort;
        // A port that had a listener a moment ago and has none now, so connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Events refused = new Events();
        GarneVanClient nowhere = client("ws://127.0.0.1:" + closedPort, 500);
        // As in connect(), adding the listener is what starts the connection, so the failure comes
        // as the next event.
        nowhere.addListener(refused);
        assertTrue(refused.next().startsWith("error"));
        // Nothing is sent on a socket that is not open: the request ends by its timeout.
        assertTrue(failure(nowhere.login("42", password("42")).test()) instanceof TimeoutException);

        Events dropped = new Events();
        connect(dropped);
        server.stop(1000);
        assertEquals("disconnected by server", dropped.next());
    }

    // ---- rules the jobs rest on

    @Test
    public void historyPagesBackFromTheOldestMessageShown() {
        GarneVanClient one = loggedIn("1");
        GarneVanClient two = loggedIn("2");
        String roomId = one.getUserId("2").blockingGet();
        for (String text : new String[]{"m1", "m2", "m3"}) {
            one.sendMessage(roomId, text).blockingGet();
        }

        // With no start time and a page size of 2, the page holds the newest two, m3 then m2, and
        // getUnreadNotLoaded counts the one unread message left out, m1.
        HistoryPage newest = two.getMessages(roomId, null, 2, null).blockingGet();
        // Starting from the createdAt of the oldest shown message, m2, the next page holds only
        // what came before it: m1.
        List<Message> older = two.getMessages(roomId, newest.getMessages().get(1).getCreatedAt(), 2, null)
                .blockingGet().getMessages();

        assertEquals("m3", newest.getMessages().get(0).getText());
        assertEquals("m2", newest.getMessages().get(1).getText());
        assertEquals(1, newest.getUnreadNotLoaded());
        assertEquals(1, older.size());
        assertEquals("m1", older.get(0).getText());
    }

    @Test
    public void newRoomReachesTheInvitedAttendeeLiveWithBothMembers() {
        GarneVanClient one = loggedIn("1");
        GarneVanClient two = loggedIn("2");
        TestObserver<RoomUpdate> updates = two.observeRoomUpdates("2").test();
        // The blocking getUsername call sits between subscribing and creating the room, so the
        // creation comes after a finished round trip by two.
        two.getUsername("2").blockingGet();

        String roomId = one.getUserId("2").blockingGet();

        updates.awaitCount(1);
        RoomUpdate inserted = updates.values().get(0);
        assertEquals(RoomUpdate.Type.INSERTED, inserted.getChangeType());
        assertEquals(roomId, inserted.getRoom().getId());
        assertEquals(Room.Type.DIRECT, inserted.getRoom().getType());
        assertEquals(Room.Status.PENDING, inserted.getRoom().getStatus());
        List<String> members = new ArrayList<>();
        for (RoomMember member : two.getRoomMembers(roomId).blockingGet()) {
            members.add(member.getId());
        }
        // List.equals compares by position, so the members must come back as 1 then 2.
        assertEquals(List.of("1", "2"), members);
    }

    @Test
    public void roomChangesSinceALaterVersionLeaveTheRoomOut() {
        GarneVanClient one = loggedIn("1");
        String roomId = one.getUserId("2").blockingGet();

        Room room = roomOf(one, roomId);
        // Changes since the room's own updatedAt must leave it out, so the cutoff is exclusive: a
        // room updated exactly at the given time is not returned.
        RoomChanges later = one.getRoomChanges(room.getUpdatedAt()).blockingGet();

        assertTrue(later.getUpdated().isEmpty());
    }

    @Test
    public void disconnectedClientConnectsAndLogsInAgain() {
        Events events = new Events();
        GarneVanClient client = connect(events);
        client.login("42", password("42")).blockingGet();

        client.disconnect();
        // A disconnect asked for by the client reports closedByServer false; adding the listener
        // again makes the same client connect anew, and a new login must then succeed.
        assertEquals("disconnected", events.next());
        client.addListener(events);
        assertEquals("connected", events.next());

        assertEquals("42", client.login("42", password("42")).blockingGet().getUserId());
    }

    // ---- fixture

    /** Connection events as text, in order. */
    private static final class Events implements ConnectListener {
        /**
         * Filled by the listener callbacks and drained by next() on the test thread; the blocking
         * queue hands events across threads in arrival order.
         */
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

        @Override
        public void onError(Throwable throwable) {
            queue.add("error " + throwable);
        }

        @Override
        public void onDisconnected(boolean closedByServer) {
            queue.add(closedByServer ? "disconnected by server" : "disconnected");
        }

        @Override
        public void onConnected(String sessionId) {
            queue.add("connected");
        }

        String next() {
            try {
                // A missing event fails the test after five seconds instead of hanging it; an
                // interrupt becomes an AssertionError since next() declares no checked exceptions.
                String event = queue.poll(WAIT_SECONDS, TimeUnit.SECONDS);
                assertNotNull("no connection event", event);
                return event;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private String url() {
        return "ws://127.0.0.1:" + server.getPort();
    }

    private GarneVanClient client(String url, long requestTimeout) {
        GarneVanClient client = new GarneVanClient(url,
                new GarneVanClient.Settings(5000, requestTimeout, false, 10000, null, null), SILENT);
        clients.add(client);
        return client;
    }

    private GarneVanClient connect(Events events) {
        GarneVanClient client = client(url(), WAIT_SECONDS * 1000);
        client.addListener(events);
        assertEquals("connected", events.next());
        return client;
    }

    private GarneVanClient loggedIn(String attendeeId) {
        GarneVanClient client = connect(new Events());
        client.login(attendeeId, password(attendeeId)).blockingGet();
        return client;
    }

    /** The chat password: lowercase hex MD5 of the attendee id. */
    private static String password(String attendeeId) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(attendeeId.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, md5) reads the 16 bytes as one positive number and %032x pads it to 32
            // lowercase hex digits, so a digest starting with zero bytes keeps its leading zeros.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Room roomOf(GarneVanClient client, String roomId) {
        // getRoomChanges(null) serves as the client's full room list; a room missing from its
        // updated list fails the test.
        for (Room room : client.getRoomChanges(null).blockingGet().getUpdated()) {
            if (room.getId().equals(roomId)) {
                return room;
            }
        }
        throw new AssertionError("no room " + roomId);
    }

    private static Throwable failure(TestObserver<?> observer) {
        // Waits at most five seconds for the observer to end, then requires no completion and
        // exactly one error, which is returned for the caller's own checks.
        observer.awaitDone(WAIT_SECONDS, TimeUnit.SECONDS);
        observer.assertNotComplete();
        assertEquals(1, observer.errors().size());
        return observer.errors().get(0);
    }
}
