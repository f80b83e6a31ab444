/*
 * Checks that RoomSyncer2, acting for attendee 1 through the client one, copies rooms, members and
 * messages from the chat fixture's server into chat.dao and keeps them current. The client other
 * plays attendee 2 and creates rooms and messages. sync() runs one full sync and waits for it,
 * while eventually polls for changes that arrive live afterwards. Each test gets a new fixture, a
 * new syncer and a new pair of logged-in clients.
 */
package com.allenex.eventicious.services.chats;

import static com.allenex.eventicious.services.chats.ChatFixture.WAIT_SECONDS;
import static com.allenex.eventicious.services.chats.ChatFixture.eventually;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.db.entities.ChatMessage;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomUpdate;

import java.util.Date;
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

/** The chat sync of one attendee (1) against the chat server stand-in, into the app's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomSyncer2Test {

    private ChatFixture chat;
    private RoomSyncer2 syncer;
    private GarneVanClient one;
    private GarneVanClient other;

    @Before
    public void setUp() throws Exception {
        chat = new ChatFixture(RuntimeEnvironment.getApplication());
        other = chat.loggedIn(2);
        one = chat.loggedIn(1);
        syncer = new RoomSyncer2(new RoomRequest(chat.url(), 7, 1), chat.dao, chat.state, one);
    }

    @After
    public void tearDown() throws Exception {
        // The syncer is disposed before the fixture stops, so its live work ends while the server
        // it talks to is still running.
        syncer.dispose();
        chat.stop();
    }

    @Test
    public void syncStoresDirectRoomsWithMembersHistoryAndVersion() {
        // Called by the other client, getUserId("1") yields the id of the direct room between the
        // two attendees, which the assertions below look up.
        String roomId = other.getUserId("1").blockingGet();
        other.sendMessage(roomId, "hello").blockingGet();

        sync();

        List<ChatRoom> rooms = chat.dao.loadRooms(1).blockingGet();
        assertEquals(1, rooms.size());
        ChatRoom room = rooms.get(0);
        assertEquals(roomId, room.getId());
        assertEquals(ChatRoom.Status.SYNCED, room.getStatus());
        // The room was opened by the other side and holds one unread message, so the sync stores
        // it as SYNCED but still PENDING for attendee 1.
        assertEquals(ChatRoom.InvitationStatus.PENDING, room.getInvitationStatus());
        assertEquals(1, room.getUnreadCount());
        assertEquals(2, chat.dao.observeUsers(roomId).blockingFirst().size());
        List<ChatMessage> messages = chat.dao.observeMessages(roomId).blockingFirst();
        assertEquals(1, messages.size());
        assertEquals("hello", messages.get(0).getText());
        assertEquals(2, messages.get(0).getUserId());
        // The stored version is the server's updatedAt for this room in milliseconds, saved under
        // a key that ends in the user id passed to sync.
        Date version = one.getRoomChanges(null).blockingGet().getUpdated().get(0).getUpdatedAt();
        assertEquals(version.getTime(), chat.state.getLong2("rooms-version-1", 0));
    }

    @Test
    public void syncedRoomReceivesNewMessagesLive() throws Exception {
        String roomId = other.getUserId("1").blockingGet();
        sync();

        other.sendMessage(roomId, "live").blockingGet();

        // The message is sent only after sync ends, so it can reach the database only through the
        // live updates.
        eventually("live message stored", () -> texts(roomId).contains("live"));
    }

    @Test
    public void roomOpenedAfterSyncArrivesLiveWithItsMessages() throws Exception {
        sync();

        String roomId = other.getUserId("1").blockingGet();
        other.sendMessage(roomId, "hi").blockingGet();

        // The room did not exist during the sync, so both the room and its message must arrive
        // later; eventually waits for each in turn.
        eventually("new room stored", () -> !chat.dao.loadRooms(1).blockingGet().isEmpty());
        assertEquals(roomId, chat.dao.loadRooms(1).blockingGet().get(0).getId());
        eventually("its message stored", () -> texts(roomId).contains("hi"));
    }

    @Test
    public void olderHistoryLoadsPageByPage() throws Exception {
        String roomId = other.getUserId("1").blockingGet();
        other.sendMessage(roomId, "m0").blockingGet();
        other.sendMessage(roomId, "m1").blockingGet();
        // The database keeps whole seconds of a message date: the older page must lie before the
        // second of the oldest message shown.
        Thread.sleep(1100);
        // With the numbers used here, m2 to m51 are 50 messages one second after m0 and m1, so the
        // first page of 50 holds exactly those and the older page holds the remaining 2, for 52 in
        // all.
        for (int i = 2; i < 52; i++) {
            other.sendMessage(roomId, "m" + i).blockingGet();
        }
        sync();
        List<ChatMessage> firstPage = chat.dao.observeMessages(roomId).blockingFirst();
        assertEquals(50, firstPage.size());

        // The test takes the last message in the list as the oldest one shown and asks for the
        // history before its date.
        Date oldestShown = firstPage.get(firstPage.size() - 1).getDate();
        syncer.syncMessages(roomId, oldestShown);

        eventually("older page stored", () -> texts(roomId).size() == 52);
        assertTrue(texts(roomId).contains("m0"));
    }

    @Test
    public void failedHistoryRequestLeavesLaterRequestsWorking() throws Exception {
        String roomId = other.getUserId("1").blockingGet();
        other.sendMessage(roomId, "hello").blockingGet();
        // Both rooms go to chat.dao.deleteRoom as SYNCED updates and no sync runs, so their
        // history can come only from syncMessages.
        chat.dao.deleteRoom(syncedRoom(roomId)).blockingAwait();
        // A room the server does not know: its history request fails.
        chat.dao.deleteRoom(syncedRoom("gone")).blockingAwait();

        // The failing request goes first, so the known room's history still arriving shows that
        // one failure does not end later requests.
        syncer.syncMessages("gone", null);
        syncer.syncMessages(roomId, null);

        eventually("history of the known room stored", () -> texts(roomId).contains("hello"));
    }

    /**
     * Builds an update with only an id and SYNCED status; every other field keeps its default.
     */
    private static ChatRoomUpdate syncedRoom(String id) {
        ChatRoomUpdate room = new ChatRoomUpdate();
        room.setId(id);
        room.setStatus(ChatRoom.Status.SYNCED);
        return room;
    }

    private void sync() {
        // blockingAwait with a timeout returns false instead of hanging, so a stalled sync fails
        // after WAIT_SECONDS.
        assertTrue("sync did not end", syncer.sync("1").blockingAwait(WAIT_SECONDS, TimeUnit.SECONDS));
    }

    private List<String> texts(String roomId) {
        List<String> texts = new java.util.ArrayList<>();
        // blockingFirst takes the current list once, so each call is a snapshot and eventually
        // re-reads it on every poll.
        for (ChatMessage message : chat.dao.observeMessages(roomId).blockingFirst()) {
            texts.add(message.getText());
        }
        return texts;
    }
}
