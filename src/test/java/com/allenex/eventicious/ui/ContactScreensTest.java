/*
 * Drives the attendee, speaker and contact-card screens through the real UI. The summit is entered
 * either without signing in, through EventEntry.enter, or signed in as Alice through UserSteps in
 * signInAsAlice. Screens are read with EventEntry's helpers and local finders: find ignores
 * whether a view is shown, and currentPage picks the page a pager has selected, so only that
 * page's texts are compared. The chat tests also connect a separate chat client as Boris to read
 * from the other side. close ends whichever activity a test started, clears Picasso and
 * disconnects the chat client.
 */
package com.allenex.eventicious.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.eventicious.crypto.Digests;
import com.allenex.eventicious.testing.AppServers;
import com.allenex.eventicious.testing.EventEntry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import garnevan.GarneVanClient;
import garnevan.api.websocket.network.ConnectListener;
import garnevan.log.Logger;
import stubs.api.ApiServer;

import static com.allenex.eventicious.testing.EventEntry.settle;
import static com.allenex.eventicious.testing.EventEntry.tap;
import static com.allenex.eventicious.testing.EventEntry.texts;
import static com.allenex.eventicious.testing.EventEntry.waitForId;
import static com.allenex.eventicious.testing.EventEntry.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Attendees, speakers and the contact card, reached from the event's menu as a user does: the
 * attendee search, favourites from a list and from a card, and the card's meetings and chat tabs
 * (as Alice, signed in with the PIN the API stand-in sent).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    /**
     * The event and attendee ids passed to signInAs and used as chat user names.
     */
    private static final long SUMMIT = 101;
    private static final long ALICE = 1;
    private static final long BORIS = 2;

    /**
     * Set once for the class and used to sign in and to check web page addresses.
     */
    private static ApiServer api;

    /**
     * The controller of the signed-in path, separate from the one EventEntry keeps.
     */
    private ActivityController<MainActivity> signedIn;
    private GarneVanClient chatClient;

    @BeforeClass
    public static void servers() throws Exception {
        api = AppServers.start();
    }

    @After
    public void close() throws Exception {
        EventEntry.close();
        if (signedIn != null) {
            signedIn.pause().stop().destroy();
            EventEntry.forgetImageCache();
        }
        if (chatClient != null) {
            chatClient.disconnect();
        }
    }

    @Test
    public void attendeeSearchFindsByNameAndOpensTheCard() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Attendees"));
        waitForText(activity, "Alice Baker");
        tap(activity, waitForId(activity, "search"));
        ((TextView) waitForId(activity, "search_header_text")).setText("Fischer");
        settle(1000);
        final View results = waitForId(activity, "search_list");
        assertTrue(texts(results).contains("Emma Fischer"));
        // Alice is missing, so the results are filtered, not just ordered.
        assertFalse(texts(results).contains("Alice Baker"));

        tap(activity, find(results, "Emma Fischer"));

        waitForText(activity, "emma@example.com");
        assertEquals("Acme Apps", text(activity, "contact_header_company"));
        assertEquals("Product manager", text(activity, "contact_header_position"));
    }

    @Test
    public void speakerFavoritedInTheListShowsInFavorites() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Speakers"));
        // rowOf climbs to the list row so that the star tapped is the one in this person's row.
        final View row = rowOf(waitForText(activity, "Chiara Duarte"));

        tap(activity, row.findViewById(id(activity, "attendee_favorite")));
        tap(activity, waitForText(activity, "Favorites"));

        settle(1000);
        // The selected Favorites page shows only this person: name, company and position.
        assertEquals(Arrays.asList("Chiara Duarte", "Pixel Studio", "Design lead"), texts(currentPage(activity, "pager_view_pager")));
    }

    @Test
    public void attendeeTickedInTheListShowsInFavoritesUntilUntickedThere() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Attendees"));
        tap(activity, rowOf(waitForText(activity, "Alice Baker")).findViewById(id(activity, "attendee_favorite")));
        tap(activity, waitForText(activity, "Favorites"));
        settle(1000);
        final View favorites = currentPage(activity, "pager_view_pager");
        assertEquals(Arrays.asList("Alice Baker", "Acme Apps", "Android developer"), texts(favorites));

        // The star is unticked in the Favorites list itself, not in the Attendees list.
        tap(activity, rowOf(find(favorites, "Alice Baker")).findViewById(id(activity, "attendee_favorite")));

        settle(1000);
        // Unticking the only favorite leaves the empty-state texts.
        assertEquals(Arrays.asList("No favorites yet", "Tick the star next to a person to keep them here."),
                texts(currentPage(activity, "pager_view_pager")));
    }

    @Test
    public void attendeeFavoritedOnTheCardShowsInFavorites() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Attendees"));
        tap(activity, waitForText(activity, "Alice Baker"));
        waitForText(activity, "alice@example.com");

        // The toolbar's star: the action view that forwards its taps to the menu item.
        tap(activity, (View) waitForId(activity, "favorite_menu_checkbox").getParent());
        // Back from the card to the attendee list, where the Favorites tab is.
        activity.onBackPressed();
        tap(activity, waitForText(activity, "Favorites"));

        settle(1000);
        assertEquals(Arrays.asList("Alice Baker", "Acme Apps", "Android developer"), texts(currentPage(activity, "pager_view_pager")));
    }

    @Test
    public void meetingsTabShowsTheMeetingWithTheContactAndOpensItsPage() throws Exception {
        final Activity activity = signInAsAlice();
        tap(activity, waitForText(activity, "Speakers"));
        tap(activity, waitForText(activity, "Boris Clarke"));

        tap(activity, tab(activity, "Meeting"));

        settle(1000);
        assertTrue(texts(currentPage(activity, "contact_view_pager")).contains("The meeting is confirmed"));

        // Tapping the meeting's status opens its web page.
        tap(activity, waitForId(activity, "contact_meetings_status_foreground"));

        final String page = shownWebPage(activity);
        assertTrue(page, page.startsWith(api.getBaseUrl().replaceAll("/+$", "") + "/files/web/networking-101.html/")
                && page.endsWith("?meetingId=1"));
    }

    @Test
    public void cardAsksAUserWhoIsNotSignedInToLogInToMeetOrChat() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Speakers"));
        tap(activity, waitForText(activity, "Boris Clarke"));

        tap(activity, tab(activity, "Meeting"));
        tap(activity, waitForId(activity, "contact_meetings_create"));
        assertEquals("Log in to request a meeting.", alertMessage());
        // Dismissed before the Chat tab is tried, so the next alert read is the chat one.
        ShadowDialog.getLatestDialog().dismiss();

        tap(activity, tab(activity, "Chat"));
        ((EditText) waitForId(activity, "chat_messages_input")).setText("Hello");
        tap(activity, waitForId(activity, "chat_messages_send"));
        // This alert text has no final period, unlike the meeting one.
        assertEquals("Log in to send messages", alertMessage());
    }

    @Test
    public void ownCardAndARefusingAttendeesCardOfferNoChatOrMeeting() throws Exception {
        final Activity activity = signInAsAlice();
        tap(activity, waitForText(activity, "Attendees"));
        tap(activity, waitForText(activity, "Alice Baker"));
        waitForText(activity, "alice@example.com");
        settle(1000);
        // Alice's own card is the first checked.
        assertNoChatOrMeeting(activity);

        activity.onBackPressed();
        tap(activity, waitForId(activity, "search"));
        ((TextView) waitForId(activity, "search_header_text")).setText("Ghani");
        settle(1000);
        // The second card is Farid Ghani's, reached through the search.
        tap(activity, find(waitForId(activity, "search_list"), "Farid Ghani"));
        waitForText(activity, "farid@example.com");
        settle(1000);
        assertNoChatOrMeeting(activity);
    }

    @Test
    public void chatTabSendsAMessageTheContactReceives() throws Exception {
        writeToBorisOnHisCard("See you at the keynote");
        chatClient = chatClientOf(BORIS);
        // As in the chat sync tests, asking for the other user gives the id of their direct room.
        final String room = chatClient.getUserId(String.valueOf(ALICE)).blockingGet();
        final List<String> received = new ArrayList<>();
        final long end = System.currentTimeMillis() + 10000;
        while (!received.contains("See you at the keynote") && System.currentTimeMillis() < end) {
            // Cleared each round, so the list holds only the latest fetch of up to 50 messages.
            received.clear();
            chatClient.getMessages(room, null, 50, null).blockingGet().getMessages()
                    .forEach(message -> received.add(message.getText()));
            settle(200);
        }
        assertTrue(received.toString(), received.contains("See you at the keynote"));
    }

    @Test
    public void chatStartedOnTheCardShowsInTheChatListAndOpensFromThere() throws Exception {
        final Activity activity = writeToBorisOnHisCard("Hello Boris from the list");
        // Two backs lead from the card through the speaker list to the event menu.
        activity.onBackPressed();
        settle(500);
        activity.onBackPressed();
        settle(500);

        tap(activity, waitForText(activity, "Chat"));
        final View chats = waitForId(activity, "chats_recycler");
        // Polls for up to 10 s until the chat row appears.
        for (final long end = System.currentTimeMillis() + 10000; find(chats, "Boris Clarke") == null && System.currentTimeMillis() < end; ) {
            settle(200);
        }
        // The list must hold exactly this one chat.
        assertEquals(Arrays.asList("Boris Clarke"), texts(chats));
        tap(activity, find(chats, "Boris Clarke"));

        waitForText(activity, "Hello Boris from the list");
    }

    /** The card shows its Info page (it comes after the tabs are known) and no Chat or Meeting tab or page. */
    private static void assertNoChatOrMeeting(final Activity activity) {
        // Reads every shown text on the screen, tab titles included.
        final List<String> shown = texts(activity);
        assertFalse(shown.toString(), shown.contains("Chat") || shown.contains("Meeting"));
    }

    /** The message of the alert the screen shows. */
    private static String alertMessage() {
        final android.app.Dialog alert = ShadowDialog.getLatestDialog();
        // Fails when no dialog has been shown or the latest one is already closed.
        assertTrue("no alert", alert != null && alert.isShowing());
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** Signed in as Alice, sends the message from the Chat tab of Boris's card and waits until it shows there. */
    private Activity writeToBorisOnHisCard(final String message) throws Exception {
        final Activity activity = signInAsAlice();
        tap(activity, waitForText(activity, "Speakers"));
        tap(activity, waitForText(activity, "Boris Clarke"));
        tap(activity, tab(activity, "Chat"));
        ((EditText) waitForId(activity, "chat_messages_input")).setText(message);
        tap(activity, waitForId(activity, "chat_messages_send"));
        // Waits for the sent message to show in the chat tab.
        waitForText(activity, message);
        return activity;
    }

    /** Language, terms, the summit, Open, "Register", Alice by her surname, her PIN; returns on the event menu. */
    private Activity signInAsAlice() throws Exception {
        signedIn = Robolectric.buildActivity(MainActivity.class).setup();
        final UserSteps user = new UserSteps(signedIn.get());
        user.openEvent("Mobile Dev Summit", "Two days of talks and workshops on building mobile apps.");
        user.signInAs("Baker", "Alice Baker", api, SUMMIT, ALICE);
        // Answers the prompt shown after signing in with "Later".
        user.tapText("Later");
        user.waitForText("Speakers");
        return signedIn.get();
    }

    /** The other side of a chat: the chat stand-in's client, signed in as that attendee. */
    private static GarneVanClient chatClientOf(final long attendeeId) throws Exception {
        // The address comes from the property that AppServers.start set.
        final GarneVanClient client = new GarneVanClient("ws://" + System.getProperty("server.chat.host"),
                new GarneVanClient.Settings(5000L, 10000L, false, 10000L, null, null), new Logger() {
                    @Override
                    public void error(final String message, final Object... args) {
                    }

                    @Override
                    public void debug(final String message, final Object... args) {
                    }
                });
        final CountDownLatch connected = new CountDownLatch(1);
        // The latch opens on the first onConnected; login is attempted only after that.
        client.addListener(new ConnectListener() {
            @Override
            public void onError(final Throwable throwable) {
            }

            @Override
            public void onDisconnected(final boolean closedByServer) {
            }

            @Override
            public void onConnected(final String sessionId) {
                connected.countDown();
            }
        });
        // Fails if no connection is made within 10 s.
        assertTrue("chat client not connected", connected.await(10, TimeUnit.SECONDS));
        final String username = String.valueOf(attendeeId);
        // The password is the lowercase hex MD5 of the user name, so attendee 2 logs in as "2"
        // with the hex digest of "2".
        client.login(username, Digests.toHex(Digests.md5(username.getBytes(StandardCharsets.UTF_8))).toLowerCase(Locale.US))
                .blockingGet();
        return client;
    }

    /** Waits for a shown web view and returns the address it loaded. */
    private static String shownWebPage(final Activity activity) throws InterruptedException {
        final long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            final WebView web = findWebView(activity.getWindow().getDecorView());
            // A web view counts only once it has a URL.
            if (web != null && web.getUrl() != null) {
                return web.getUrl();
            }
            settle(100);
        }
        throw new AssertionError("No web page on the screen: " + texts(activity));
    }

    private static WebView findWebView(final View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The contact card's tab with this title. */
    private static View tab(final Activity activity, final String title) throws InterruptedException {
        final View tabs = waitForId(activity, "contact_header_tab_layout");
        final View found = find(tabs, title);
        if (found == null) {
            throw new AssertionError("No tab \"" + title + "\": " + texts(tabs));
        }
        return found;
    }

    /** The page the pager with this id has selected. */
    private static View currentPage(final Activity activity, final String pagerId) throws InterruptedException {
        final ViewPager pager = (ViewPager) waitForId(activity, pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are laid out side by side, each at its position times the pager's width.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) {
                return pager.getChildAt(i);
            }
        }
        // Reached when no child sits at the selected position.
        throw new AssertionError("No page in view");
    }

    private static View find(final View view, final String text) {
        // Unlike EventEntry's finders, this does not check isShown and searches first to last, so
        // it also finds text in pages or views that are not on screen.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View rowOf(final View view) {
        View row = view;
        // The view must sit inside a RecyclerView; the loop returns the list's direct child that
        // holds it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static String text(final Activity activity, final String name) throws InterruptedException {
        return ((TextView) waitForId(activity, name)).getText().toString();
    }

    private static int id(final Activity activity, final String name) {
        // Resolves an id name to its resource id, giving 0 if the name is unknown.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
