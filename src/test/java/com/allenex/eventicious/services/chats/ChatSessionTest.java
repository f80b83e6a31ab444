/*
 * Runs ChatSession for attendee 1 in event 7 against a ChatServer started through ChatFixture.
 * Before each test, attendee 2 is logged in and has sent "hello" in a room with 1. After start,
 * the session syncs that room into the chat DAO as a pending invitation with one message and one
 * unread. Sending, marking a room read, failing while the session is not started and deleting a
 * failed message are checked both on the server, through other logged-in clients, and in the local
 * database.
 */
package com.allenex.eventicious.services.chats;

import static com.allenex.eventicious.services.chats.ChatFixture.WAIT_SECONDS;
import static com.allenex.eventicious.services.chats.ChatFixture.eventually;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.db.entities.ChatMessage;
import com.allenex.eventicious.db.entities.ChatRoom;

import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import garnevan.GarneVanClient;
import garnevan.data.Message;
import garnevan.data.Room;

/** The chat session of attendee 1 in event 7, against the chat server stand-in and the app's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSessionTest {

    private ChatFixture chat;
    private ChatSession session;
    private GarneVanClient two;
    private String roomWithTwo;

    @Before
    public void setUp() throws Exception {
        chat = new ChatFixture(RuntimeEnvironment.getApplication());
        two = chat.loggedIn(2);
        // The value getUserId returns for "1" on 2's client is used as the id of the room between
        // 2 and 1.
        roomWithTwo = two.getUserId("1").blockingGet();
        two.sendMessage(roomWithTwo, "hello").blockingGet();
        // The session is created but not started; tests that need a connection call startAndSync
        // first.
        session = new ChatSession(new RoomRequest(chat.url(), 7, 1), chat.dao, chat.state);
    }

    @After
    public void tearDown() throws Exception {
        // The session is stopped before the fixture disconnects its own clients and stops the
        // server.
        session.stop();
        chat.stop();
    }

    @Test
    public void startLogsInWithThePasswordDerivedFromTheAttendeeIdAndSyncs() throws Exception {
        startAndSync();

        // A room opened by another attendee arrives in the local database as a PENDING invitation.
        assertEquals(ChatRoom.InvitationStatus.PENDING, chat.dao.findRoom(roomWithTwo).blockingGet().getInvitationStatus());
    }

    @Test
    public void firstMessageToAnAttendeeReachesThemAndIsStoredAsSent() throws Exception {
        startAndSync();
        GarneVanClient three = chat.loggedIn(3);

        // No room with 3 existed before; the message reaches 3 in the first room of 3's room
        // changes, sent as attendee 1.
        assertTrue(session.sendMessage(3, "hi").blockingAwait(WAIT_SECONDS, TimeUnit.SECONDS));

        Room room = three.getRoomChanges(null).blockingGet().getUpdated().get(0);
        List<Message> received = three.getMessages(room.getId(), null, 50, null).blockingGet().getMessages();
        assertEquals("hi", received.get(0).getText());
        assertEquals("1", received.get(0).getSender().getId());
        // The stored message is looked up by the server's room id and must reach SYNCED; it is
        // polled because it may land after the send completes.
        eventually("sent message stored under the server's room", () -> {
            List<ChatMessage> stored = chat.dao.observeMessages(room.getId()).blockingFirst();
            return stored.size() == 1 && stored.get(0).getStatus() == ChatMessage.Status.SYNCED;
        });
    }

    @Test
    public void readMarkClearsTheUnreadCountOnTheServerAndLocally() throws Exception {
        startAndSync();
        // The "hello" from 2 counts as one unread message after the sync.
        assertEquals(1, chat.dao.findRoom(roomWithTwo).blockingGet().getUnreadCount());

        // Subscribing to the room marks it read, both in the local row and for attendee 1 on the
        // server.
        assertTrue(session.subscribeRoom(roomWithTwo).blockingAwait(WAIT_SECONDS, TimeUnit.SECONDS));

        assertEquals(0, chat.dao.findRoom(roomWithTwo).blockingGet().getUnreadCount());
        // A fresh client logged in as 1 reads the server's unread count for the room.
        assertEquals(0, chat.loggedIn(1).getRoomChanges(null).blockingGet().getUpdated().get(0).getUnread());
    }

    @Test
    public void requestsFailWithAConnectionErrorWhileTheSessionIsNotStarted() {
        // Neither request has a connection, because start was never called.
        TestObserver<Void> answer = session.openRoom(2).test();
        TestObserver<Void> send = session.sendMessage(3, "lost").test();

        answer.awaitTerminalEvent(WAIT_SECONDS, TimeUnit.SECONDS);
        send.awaitTerminalEvent(WAIT_SECONDS, TimeUnit.SECONDS);
        answer.assertError(ChatConnectionException.class);
        send.assertError(ChatConnectionException.class);
        // Even so, the send leaves a local room between 1 and 3 whose last message has ERROR
        // status.
        String localRoom = chat.dao.findRoomBetween(1, 3).blockingGet().getId();
        assertEquals(ChatMessage.Status.ERROR, chat.dao.observeLastMessage(localRoom).blockingFirst().getStatus());
    }

    @Test
    public void failedMessageIsDeletedLocally() {
        // Sending without start leaves a message with ERROR status, as the previous test shows.
        session.sendMessage(3, "lost").test().awaitTerminalEvent(WAIT_SECONDS, TimeUnit.SECONDS);
        String localRoom = chat.dao.findRoomBetween(1, 3).blockingGet().getId();
        String failed = chat.dao.observeLastMessage(localRoom).blockingFirst().getId();

        // leaveRoom is given the failed message's id and removes that message from the local room.
        assertTrue(session.leaveRoom(failed).blockingAwait(WAIT_SECONDS, TimeUnit.SECONDS));

        assertTrue(chat.dao.observeMessages(localRoom).blockingFirst().isEmpty());
    }

    private void startAndSync() throws Exception {
        session.start();
        // The sync counts as done once the room with 2 holds its one message.
        eventually("room synced", () -> chat.dao.observeMessages(roomWithTwo).blockingFirst().size() == 1);
    }
}
