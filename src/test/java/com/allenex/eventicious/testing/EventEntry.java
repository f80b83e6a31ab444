/*
 * Walks a test into an event through the real MainActivity UI, and gives the other UI tests
 * helpers that poll for, find and tap views. enter keeps its ActivityController in a static field
 * so close can pause, stop and destroy that activity after the test; a test that calls enter must
 * call close. Every wait runs settle in a loop, which advances the main looper while real time
 * passes, for up to TIMEOUT_MS. Lookups walk the decor view tree, skip views that are not shown,
 * and try children from last to first, so the view drawn on top wins.
 */
package com.allenex.eventicious.testing;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.eventicious.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Takes a test into an event the way a user does: terms, event list, the event, Open, until the
 * event menu shows; then finds, waits for and taps what the screen shows.
 */
public final class EventEntry {

    /**
     * Each single wait gives up after 15 s.
     */
    private static final long TIMEOUT_MS = 15000;

    /**
     * Only the controller from the latest enter call is kept.
     */
    private static ActivityController<MainActivity> controller;

    private EventEntry() {
    }

    /**
     * Starts the app against the stand-ins and opens the event with this title; where the event
     * then asks the user to sign in, the user answers "Not now". Returns on the event's menu.
     */
    public static Activity enter(final String eventTitle) throws Exception {
        AppServers.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final Activity activity = controller.get();
        tap(activity, waitForId(activity, "terms_accept_checkbox"));
        tap(activity, waitForText(activity, "Continue"));
        tap(activity, waitForText(activity, eventTitle));
        // The button is first waited for, then the screen settles for four more seconds before the
        // tap.
        waitForId(activity, "event_button_open");
        settle(4000);
        tap(activity, waitForId(activity, "event_button_open"));
        // The id is resolved once, outside the polling loop.
        final int menu = activity.getResources().getIdentifier("menu_view", "id", activity.getPackageName());
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (findId(root(activity), menu) == null && findText(root(activity), "I have an ID") == null
                && System.currentTimeMillis() < end) {
            settle(100);
        }
        // If the prompt shows, it is answered with "Not now". If neither screen appeared, the
        // waitForId below fails with the shown texts.
        if (findText(root(activity), "I have an ID") != null) {
            tap(activity, waitForText(activity, "Not now"));
        }
        waitForId(activity, "menu_view");
        return activity;
    }

    /**
     * Ends the activity, so its views take no part in later tests, and forgets the image cache.
     * Call after each test.
     */
    public static void close() throws ReflectiveOperationException {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        forgetImageCache();
    }

    /**
     * Lets the next test's App set its own image cache: Picasso keeps one singleton per class
     * loader, and Robolectric reuses the class loader between tests.
     */
    public static void forgetImageCache() throws ReflectiveOperationException {
        // Reflection on Picasso's private static field; this throws NoSuchFieldException if the
        // field is absent.
        final java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The field is static, so the target object is null.
        singleton.set(null, null);
    }

    /** Runs the main looper along with real time, so network answers and timers both arrive. */
    public static void settle(final long millis) throws InterruptedException {
        final long end = System.currentTimeMillis() + millis;
        // A do-while, so even a zero duration runs one round.
        do {
            // Each round moves the main looper's clock 50 ms and runs due tasks, then sleeps 20 ms
            // of real time for background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Waits for a shown view with this text and returns it. */
    public static View waitForText(final Activity activity, final String text) throws InterruptedException {
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            final View view = findText(root(activity), text);
            if (view != null) {
                return view;
            }
            settle(100);
        }
        // The failure lists every text shown, to show what the screen held instead.
        throw new AssertionError("No \"" + text + "\" on the screen: " + texts(activity));
    }

    /** Waits for a shown view with this id name and returns it. */
    public static View waitForId(final Activity activity, final String name) throws InterruptedException {
        final int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            final View view = findId(root(activity), id);
            if (view != null) {
                return view;
            }
            settle(100);
        }
        throw new AssertionError("No #" + name + " on the screen: " + texts(activity));
    }

    /** Taps the view, or the nearest ancestor that takes taps, and lets the screen settle. */
    public static void tap(final Activity activity, final View view) throws InterruptedException {
        View target = view;
        // Climbs until a clickable view is found or the parent is no longer a View, as at the top
        // of the tree.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
        // Every tap is followed by half a second of settling.
        settle(500);
    }

    /** The texts of the shown text views, top to bottom. */
    public static List<String> texts(final Activity activity) {
        return texts(root(activity));
    }

    /** The texts of the shown text views inside this view, top to bottom. */
    public static List<String> texts(final View view) {
        final List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static View root(final Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View findText(final View view, final String text) {
        if (!view.isShown()) {
            return null;
        }
        // contentEquals needs the whole text to match exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            // Last child first, so an overlay drawn on top is found before what it covers.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findId(final View view, final int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View found = findId(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(final View view, final List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            // First to last here, so texts come out in layout order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
