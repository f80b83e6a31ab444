/*
 * Feeds push payloads to NotificationService as messaging intents and checks the one notification
 * the shadow notification manager then holds. It then starts MainActivity from that notification's
 * content intent and checks which screen opens. receive builds the intent from key/value pairs and
 * runs one start command. tap first takes a separate activity through the language screen, clears
 * earlier dialogs, then launches a new activity with the intent saved in the PendingIntent.
 * awaitValue runs the main looper along with real time until its callable gives a value, for 20 s
 * at most. The payload test calls only NotificationFactory and checks which type each set of keys
 * yields.
 */
package com.allenex.eventicious.services.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.eventicious.testing.AppServers;
import com.allenex.eventicious.testing.EventEntry;
import com.allenex.eventicious.ui.MainActivity;
import com.allenex.eventicious.ui.UserSteps;
import com.allenex.eventicious.ui.web.WebKey;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import flow.Flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes as the messaging service receives them: the system notification they become, and the
 * screen a tap on it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppServers.start();
    }

    @After
    public void tearDown() throws Exception {
        EventEntry.forgetImageCache();
    }

    @Test
    public void alertPushIsShownAndItsTapOpensTheMessage() throws Exception {
        final android.app.Notification shown = receive("alert", "Room change",
                "inAppMessage", "The keynote moves to Room 204");
        assertEquals("Room change", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        // The notification must be posted on the app's main channel.
        assertEquals("main_channel", shown.getChannelId());

        tap(shown);
        // getLatestDialog gives null until the tapped screen has shown a dialog, so this waits for
        // the message dialog.
        final android.app.Dialog dialog = awaitValue(() -> ShadowDialog.getLatestDialog());
        final TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("The keynote moves to Room 204", message.getText().toString());
    }

    @Test
    public void webPushTapOpensTheWebScreen() throws Exception {
        final String url = AppServers.start().getBaseUrl() + "/files/web/about-101.html";
        final android.app.Notification shown = receive("alert", "News", "url", url);

        final MainActivity activity = tap(shown);
        // Polls the navigation history until its top key is a WebKey.
        final Object top = awaitValue(() -> {
            final Object key = Flow.get(activity).getHistory().top();
            return key instanceof WebKey ? key : null;
        });
        assertTrue(top instanceof WebKey);
        // The web screen loads the page of the push.
        final String loaded = awaitValue(() -> {
            final android.webkit.WebView web = findWebView(activity.getWindow().getDecorView());
            // getLastLoadedUrl stays null until the web view has been asked to load a page.
            return web == null ? null : shadowOf(web).getLastLoadedUrl();
        });
        assertEquals(url, loaded);
    }

    @Test
    public void pushKindFollowsItsPayload() {
        final Map<String, String> data = new HashMap<>();
        data.put("alert", "Hi");
        // With url empty, the payload counts as a plain alert.
        data.put("url", "");
        assertTrue(NotificationFactory.create(data) instanceof NotificationAlert);
        // With url set, the same payload becomes a web push.
        data.put("url", "http://127.0.0.1/page");
        assertTrue(NotificationFactory.create(data) instanceof NotificationWeb);
        // Adding newChatMessage yields a chat message even though alert and url are still set, so
        // that key takes precedence.
        data.put("newChatMessage", "{\"name\":\"Alice\",\"message\":\"Hello\",\"messageId\":\"m1\",\"roomId\":\"r1\",\"eventId\":101,\"attendeeId\":1}");
        assertTrue(NotificationFactory.create(data) instanceof NotificationChatMessage);
    }

    /** Delivers a push with the given data to the service and returns the notification it shows. */
    private static android.app.Notification receive(String... pairs) {
        final Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Pairs are read two at a time as key then value; an odd count fails at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            push.putExtra(pairs[i], pairs[i + 1]);
        }
        // One create and one start command, with flags 0 and start id 1, as the system would
        // deliver the push.
        Robolectric.buildService(NotificationService.class, push).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final List<android.app.Notification> all = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be shown, so this push has to be the only one in the test.
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * Starts the app from the notification's tap intent, on a device where the user has chosen
     * the app's language before (the first start asks for it before any notification shows).
     */
    private static MainActivity tap(android.app.Notification shown) throws Exception {
        // This first activity is used only to pick English and continue past the first-start
        // screen.
        final UserSteps user = new UserSteps(Robolectric.buildActivity(MainActivity.class).setup().get());
        user.tapText("English");
        user.tapText("Continue");
        // Clears earlier dialogs so that getLatestDialog later can only find a dialog shown by the
        // tapped screen.
        ShadowDialog.reset();
        final PendingIntent pending = shown.contentIntent;
        // getSavedIntent gives the Intent wrapped by the notification's PendingIntent.
        final Intent intent = shadowOf(pending).getSavedIntent();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static android.webkit.WebView findWebView(View view) {
        // Only a shown web view counts; the rest of the tree is searched depth first.
        if (view instanceof android.webkit.WebView && view.isShown()) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T awaitValue(Callable<T> callable) throws Exception {
        final long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            final T value = callable.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No value in time");
    }
}
