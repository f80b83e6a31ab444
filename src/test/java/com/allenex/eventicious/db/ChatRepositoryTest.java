/*
 * Tests ChatDao on a real EventiciousDatabase. createDirectMessage either makes a new room for two
 * users with a first message or, given an existing room id, appends to that room. Rooms, members,
 * messages and unread counters are then read back through the load, observe and find methods.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRepositoryTest {

    private final EventDataStore.ChatDao chat = new EventiciousDatabase(RuntimeEnvironment.getApplication()).getChatDao();

    @Test
    public void directMessageCreatesARoomBetweenTheTwoUsers() {
        EventDataStore.ChatDao.ChatRoomReader created = chat.createDirectMessage("room-x", 1, 2, "hello").blockingGet();
        String roomId = created.getRoom().getId();

        assertEquals(1, chat.loadRooms(2).blockingGet().size());
        // The room lists both users. findRoomBetween finds it for the pair 1 and 2 and returns
        // null for a pair with no room.
        assertEquals(2, chat.observeUsers(roomId).blockingFirst().size());
        assertEquals("hello", chat.observeLastMessage(roomId).blockingFirst().getText());
        assertEquals(roomId, chat.findRoomBetween(1, 2).blockingGet().getId());
        assertNull(chat.findRoomBetween(1, 3).blockingGet());
    }

    @Test
    public void messageToAnExistingRoomReusesIt() {
        String roomId = chat.createDirectMessage("room-x", 1, 2, "hello").blockingGet().getRoom().getId();

        // Passing the existing room's id appends to it instead of creating a second room, so user
        // 2 still has one room holding two messages.
        chat.createDirectMessage(roomId, 1, 2, "again").blockingGet();

        assertEquals(1, chat.loadRooms(2).blockingGet().size());
        assertEquals(2, chat.observeMessages(roomId).blockingFirst().size());
    }

    @Test
    public void unreadCounterSumsOverRooms() {
        String roomId = chat.createDirectMessage("room-x", 1, 2, "hello").blockingGet().getRoom().getId();
        assertEquals(Integer.valueOf(0), chat.observeUnreadCount(2).blockingFirst());

        chat.incrementUnread(roomId).blockingAwait();
        chat.incrementUnread(roomId).blockingAwait();

        // The new room starts at 0 unread, and two increments on it give a total of 2 for user 2.
        assertEquals(Integer.valueOf(2), chat.observeUnreadCount(2).blockingFirst());
    }

    @Test
    public void deletingARoomRemovesIt() {
        String roomId = chat.createDirectMessage("room-x", 1, 2, "hello").blockingGet().getRoom().getId();

        chat.deleteRoomById(roomId).blockingAwait();

        // After the delete, looking up the room completes with null instead of failing.
        assertNull(chat.findRoom(roomId).blockingGet());
    }
}
