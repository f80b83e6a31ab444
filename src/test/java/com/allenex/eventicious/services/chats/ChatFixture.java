/*
 * Shared wiring for the chat tests. It launches ChatServer on a free local port, opens the app's
 * chat DAO and a StateStore on the given context, and creates chat clients that connect and log in
 * as an attendee. Tests build it in setup, call loggedIn for each attendee they need, poll with
 * eventually, and call stop in teardown. stop disconnects every client made here before it stops
 * the server.
 */
package com.allenex.eventicious.services.chats;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allenex.eventicious.crypto.Digests;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.EventiciousDatabase;
import com.allenex.eventicious.services.StateStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import garnevan.GarneVanClient;
import garnevan.api.websocket.network.ConnectListener;
import stubs.chat.ChatServer;

/** Test wiring: the chat server stand-in on a free port, the app's database, logged-in chat clients. */
final class ChatFixture {

    /**
     * One bound, in seconds, for connecting, for the client's timeout setting and for eventually.
     */
    static final long WAIT_SECONDS = 10;

    final ChatServer server;
    final EventDataStore.ChatDao dao;
    final StateStore state;
    /**
     * Every client made by loggedIn is kept here so that stop can disconnect it.
     */
    private final List<GarneVanClient> clients = new ArrayList<>();

    ChatFixture(Context context) throws InterruptedException {
        // Port 0 lets the system pick a free port; url reads the chosen one back through getPort.
        server = ChatServer.launch("127.0.0.1", 0);
        dao = new EventiciousDatabase(context).getChatDao();
        state = new StateStore(context);
    }

    String url() {
        return "ws://127.0.0.1:" + server.getPort();
    }

    /** A client logged in as the attendee, with the password ChatSession derives from the id. */
    GarneVanClient loggedIn(long attendeeId) throws Exception {
        GarneVanClient client = new GarneVanClient(url(),
                new GarneVanClient.Settings(5000L, WAIT_SECONDS * 1000, false, 10000L, null, null), new GarneVanLogger());
        clients.add(client);
        // Only onConnected releases the latch; errors and disconnects are ignored, so a failed
        // connection shows up only as the timed-out assert below.
        CountDownLatch connected = new CountDownLatch(1);
        client.addListener(new ConnectListener() {
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onDisconnected(boolean closedByServer) {
            }

            @Override
            public void onConnected(String sessionId) {
                connected.countDown();
            }
        });
        assertTrue("not connected", connected.await(WAIT_SECONDS, TimeUnit.SECONDS));
        String username = String.valueOf(attendeeId);
        // The password is the lowercase hex MD5 of the UTF-8 bytes of the decimal id, so attendee
        // 2 logs in with the hash of the string "2".
        String password = Digests.toHex(Digests.md5(username.getBytes(StandardCharsets.UTF_8))).toLowerCase(Locale.US);
        // Blocks until the server answers the login, so callers get a client that is ready to use.
        client.login(username, password).blockingGet();
        return client;
    }

    /** Waits, bounded, until the condition holds. */
    static void eventually(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is taken from nanoTime, which is not moved by changes to the wall clock.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(WAIT_SECONDS);
        while (!condition.call()) {
            // Fails with the given message once the deadline has passed; otherwise it polls again
            // every 20 ms.
            assertTrue(what, System.nanoTime() < deadline);
            Thread.sleep(20);
        }
    }

    void stop() throws InterruptedException {
        for (GarneVanClient client : clients) {
            client.disconnect();
        }
        server.stop(1000);
    }
}
