/*
 * Tests RoomSessionCache for attendee 1. Attendees 2 and 3 each open a room with 1, and
 * RoomSyncer2 syncs both into the chat DAO as PENDING invitations. connect then accepts an
 * invitation and resume blocks one, each chosen by attendee id. The tests also check that answers
 * for the same attendee share one Completable while it is in flight, and that isConnected is true
 * only during that time.
 */
package com.allenex.eventicious.services.chats;

import static com.allenex.eventicious.services.chats.ChatFixture.WAIT_SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.db.entities.ChatRoom;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import garnevan.GarneVanClient;

/** Attendee 1 answers chat invitations of attendees 2 and 3; the answer lands in the app's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomSessionCacheTest {

    private ChatFixture chat;
    private RoomSyncer2 syncer;
    private RoomSessionCache invitations;
    private String fromTwo;
    private String fromThree;

    @Before
    public void setUp() throws Exception {
        chat = new ChatFixture(RuntimeEnvironment.getApplication());
        // Each room id is the value getUserId returns for "1" from that attendee's own client.
        fromTwo = chat.loggedIn(2).getUserId("1").blockingGet();
        fromThree = chat.loggedIn(3).getUserId("1").blockingGet();
        GarneVanClient one = chat.loggedIn(1);
        syncer = new RoomSyncer2(new RoomRequest(chat.url(), 7, 1), chat.dao, chat.state, one);
        // The sync completes before the cache is built, so both invitations are already stored as
        // PENDING when the tests answer them.
        assertTrue(syncer.sync("1").blockingAwait(WAIT_SECONDS, TimeUnit.SECONDS));
        assertEquals(ChatRoom.InvitationStatus.PENDING, invitationOf(fromTwo));
        // The cache uses the same client as the syncer, logged in as 1, and the same DAO.
        invitations = new RoomSessionCache(one, chat.dao);
    }

    @After
    public void tearDown() throws Exception {
        syncer.dispose();
        chat.stop();
    }

    @Test
    public void invitationIsAcceptedOrDeclined() {
        // connect(2) accepts the invitation from 2; resume(3) blocks the invitation from 3.
        assertTrue(invitations.connect(2).blockingAwait(WAIT_SECONDS, TimeUnit.SECONDS));
        assertTrue(invitations.resume(3).blockingAwait(WAIT_SECONDS, TimeUnit.SECONDS));

        assertEquals(ChatRoom.InvitationStatus.ACCEPTED, invitationOf(fromTwo));
        assertEquals(ChatRoom.InvitationStatus.BLOCKED, invitationOf(fromThree));
    }

    @Test
    public void answerInFlightIsSharedAndShownUntilItEnds() {
        // Subscribed before the answer starts, so its first value is false.
        TestObserver<Boolean> inFlight = invitations.isConnected(2).test();

        Completable accept = invitations.connect(2);
        // While the answer for 2 is running, connect and resume for 2 both return this same
        // Completable, so a second call does not start a second answer.
        assertSame(accept, invitations.connect(2));
        assertSame(accept, invitations.resume(2));
        assertTrue(accept.blockingAwait(WAIT_SECONDS, TimeUnit.SECONDS));

        inFlight.awaitCount(3);
        // The values are false before the answer, true while it runs, and false after it ends.
        inFlight.assertValues(false, true, false);
        assertEquals(ChatRoom.InvitationStatus.ACCEPTED, invitationOf(fromTwo));
    }

    /**
     * Reads the stored invitation status of a room by its id.
     */
    private ChatRoom.InvitationStatus invitationOf(String roomId) {
        return chat.dao.findRoom(roomId).blockingGet().getInvitationStatus();
    }
}
