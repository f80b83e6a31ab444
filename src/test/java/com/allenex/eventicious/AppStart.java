/*
 * Drives the app for a person watching the console. start() brings the servers up, builds
 * MainActivity through Robolectric, then runs perform, settle and print for each step in turn. The
 * ApiServer returned by startServers is kept for pin steps, and it is null when another process
 * already serves the port. Dialogs are not tracked here: perform and print both ask ShadowDialog
 * for the latest one, and print compares UserSteps' root with the decor view. Screens 0 and 1 are
 * launch and start, then each non-empty step gets the next number.
 */
package com.allenex.eventicious;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.allenex.eventicious.testing.AppServers;
import com.allenex.eventicious.ui.MainActivity;
import com.allenex.eventicious.ui.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;
import stubs.chat.ChatServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user does: the API and chat stand-ins on this machine, then the
 * manifest's launcher activity under Robolectric, on a phone-sized screen (411x891 dp) where the
 * whole menu and the stand-in's lists fit. Prints what the screen shows, a shown dialog after it,
 * after the start and after each step of -Dsteps (comma separated): {@code tap:TEXT} (a list row
 * through its list), {@code id:VIEW_ID} (tap by id), {@code type:VIEW_ID=TEXT},
 * {@code pin:VIEW_ID=EVENT_ID:ATTENDEE_ID} (types the PIN the API stand-in last sent the attendee),
 * {@code back}, {@code wait:SECONDS}; steps act on a shown dialog first. Screenshots go to
 * target/screens/. At launch it issues the push token, as Firebase does on a device. Run it with
 * the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = AppStart.TimedReveal.class)
public class AppStart {

    /**
     * Under native graphics a circular reveal is a RenderNodeAnimator left to a render thread,
     * which Robolectric does not run: the reveal never ends, and a screen change that waits for its
     * end (to and from the event menu, the search) never completes. Here the reveal is timed on the
     * main looper, as the other animators are (the software-drawn screenshots show no reveal clip).
     */
    @Implements(ViewAnimationUtils.class)
    public static class TimedReveal {
        /**
         * Only the radii are used: the animator runs from startRadius to endRadius on the main
         * looper, so settle's idleFor advances it and its end listeners fire.
         */
        @Implementation
        protected static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
            return ValueAnimator.ofFloat(startRadius, endRadius);
        }
    }

    @Test
    public void start() throws Exception {
        final ApiServer api = startServers();
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before the first print.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final Activity activity = controller.get();
        final UserSteps user = new UserSteps(activity);
        AppServers.issuePushToken(activity);
        // Printed before any settling, so screen 0 shows the first frame before network answers
        // arrive; screen 1 shows it after 3 s.
        print(activity, user, 0, "launch");
        settle(3000);
        print(activity, user, 1, "start");
        final String steps = System.getProperty("steps", "");
        int n = 2;
        // Example: -Dsteps="tap:Events, wait:5,,back" gives three steps, since the empty one is
        // skipped. They settle for 2000, 5000 and 2000 ms and print as screens 2, 3 and 4. With no
        // property the only item is empty, so no step runs.
        for (String step : steps.split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            perform(activity, user, api, step);
            // A wait step's number is read only here; a non-number makes parseLong throw and ends
            // the run.
            settle(step.startsWith("wait:") ? 1000L * Long.parseLong(step.substring(5)) : 2000);
            print(activity, user, n++, step);
        }
    }

    /** The API stand-in this run started, or null where one was running already. */
    private static ApiServer startServers() throws Exception {
        // Stays null when starting fails, which later makes any pin step throw.
        ApiServer api = null;
        try {
            api = ApiServer.start(ApiServer.DEFAULT_HOST, ApiServer.DEFAULT_PORT);
        } catch (IOException e) {
            System.out.println("API stand-in not started (" + e.getMessage() + "): using the one running");
        }
        ChatServer.launch(ChatServer.DEFAULT_HOST, ChatServer.DEFAULT_PORT);
        return api;
    }

    /** Runs the main looper along with real time, so network answers and timers both arrive. */
    private static void settle(long millis) throws InterruptedException {
        final long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round moves the paused main looper's clock 50 ms and runs what is due, then
            // sleeps 50 ms of real time so network threads can post answers. 2000 ms gives at most
            // 40 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** A step acts on the shown dialog if there is one, else on the activity's window. */
    private static void perform(Activity activity, UserSteps user, ApiServer api, String step) throws InterruptedException {
        // The latest dialog may already be dismissed, so back goes to it only while it is showing.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (step.equals("back") && dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("tap:")) {
            user.tapText(step.substring(4));
        } else if (step.startsWith("id:")) {
            user.tapId(step.substring(3));
        } else if (step.startsWith("type:")) {
            // The limit 2 keeps any later '=' in the text: "type:query=a=b" types "a=b" into
            // query. With no '=' an empty string is typed.
            final String[] parts = step.substring(5).split("=", 2);
            user.type(parts[0], parts.length > 1 ? parts[1] : "");
        } else if (step.startsWith("pin:")) {
            // pin:VIEW_ID=EVENT_ID:ATTENDEE_ID types the PIN the API stand-in last sent the attendee
            final String[] parts = step.substring(4).split("[=:]");
            // Sent PINs are read from this process's ApiServer object, so a server already running
            // elsewhere yields none.
            final String pin = api == null ? null : api.getSentPin(Long.parseLong(parts[1]), Long.parseLong(parts[2]));
            if (pin == null) {
                throw new IllegalStateException("No PIN sent by this run's API stand-in for step " + step);
            }
            user.type(parts[0], pin);
        } else if (!step.startsWith("wait:")) {
            throw new IllegalArgumentException("Unknown step " + step);
        }
    }

    /**
     * Prints the texts of the activity's window, then those of a shown dialog; the screenshot
     * draws the dialog over the window, centred and with the dim behind it, as the screen shows it.
     */
    private static void print(Activity activity, UserSteps user, int n, String step) throws IOException {
        final View root = activity.getWindow().getDecorView();
        final View top = user.root();
        final List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // A root other than the decor view is treated as the shown dialog's view.
        if (top != root) {
            texts.add("-- dialog --");
            collectTexts(top, texts);
        }
        System.out.println("=== screen " + n + " (" + step + ") ===");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (top != root) {
                final WindowManager.LayoutParams window = ShadowDialog.getLatestDialog().getWindow().getAttributes();
                if ((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // Example: a dimAmount of 0.6 gives alpha round(153.0) = 153, black at 60%
                    // over the window, drawn before the dialog.
                    canvas.drawColor(Color.argb(Math.round(255 * window.dimAmount), 0, 0, 0));
                }
                // Centres the dialog: a 1000 px root and an 800 px dialog shift it by 100 px.
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            // Files are named only by screen number, so a later run overwrites earlier images;
            // mkdirs creates the folder when it is missing.
            final File file = new File("target/screens/screen-" + n + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  [screenshot " + file + "]");
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is also false under any hidden ancestor, so a hidden subtree is skipped whole.
        // Children are visited depth first, in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            // Shows the hint when the text is empty; with both empty the view adds no line.
            final CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                String id = "";
                if (view.getId() != View.NO_ID) {
                    try {
                        id = "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
                    } catch (RuntimeException ignored) {
                        // an id made in code has no name
                    }
                }
                // Lines read like "#title Welcome" or "#email (hint) Email", without the id part
                // when the view has no id name.
                texts.add(id + (textView.getText().length() > 0 ? "" : "(hint) ") + text);
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
