package com.allenex.eventicious;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.eventicious.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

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
 * manifest's launcher activity under Robolectric. Prints what the screen shows after the start and
 * after each step of -Dsteps (comma separated): {@code tap:TEXT}, {@code id:VIEW_ID} (tap by id),
 * {@code type:VIEW_ID=TEXT}, {@code back}, {@code wait:SECONDS}. Screenshots go to target/screens/.
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.TimedReveal.class)
public class AppStart {

    /**
     * Under native graphics a circular reveal is a RenderNodeAnimator left to a render thread,
     * which Robolectric does not run: the reveal never ends, and a screen change that waits for its
     * end (to and from the event menu, the search) never completes. Here the reveal is timed on the
     * main looper, as the other animators are (the software-drawn screenshots show no reveal clip).
     */
    @Implements(ViewAnimationUtils.class)
    public static class TimedReveal {
        @Implementation
        protected static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
            return ValueAnimator.ofFloat(startRadius, endRadius);
        }
    }


    @Test
    public void start() throws Exception {
        startServers();
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final Activity activity = controller.get();
        print(activity, 0, "launch");
        settle(3000);
        print(activity, 1, "start");
        final String steps = System.getProperty("steps", "");
        int n = 2;
        for (String step : steps.split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            perform(activity, step);
            settle(step.startsWith("wait:") ? 1000L * Long.parseLong(step.substring(5)) : 2000);
            print(activity, n++, step);
        }
    }

    private static void startServers() throws Exception {
        try {
            ApiServer.start(ApiServer.DEFAULT_HOST, ApiServer.DEFAULT_PORT);
        } catch (IOException e) {
            System.out.println("API stand-in not started (" + e.getMessage() + "): using the one running");
        }
        ChatServer.launch(ChatServer.DEFAULT_HOST, ChatServer.DEFAULT_PORT);
    }

    /** Runs the main looper along with real time, so network answers and timers both arrive. */
    private static void settle(long millis) throws InterruptedException {
        final long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void perform(Activity activity, String step) {
        final View root = activity.getWindow().getDecorView();
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("tap:")) {
            final View view = findByText(root, step.substring(4));
            require(view, step).performClick();
        } else if (step.startsWith("id:")) {
            require(findById(activity, root, step.substring(3)), step).performClick();
        } else if (step.startsWith("type:")) {
            final String[] parts = step.substring(5).split("=", 2);
            final View view = require(findById(activity, root, parts[0]), step);
            ((EditText) view).setText(parts.length > 1 ? parts[1] : "");
        } else if (!step.startsWith("wait:")) {
            throw new IllegalArgumentException("Unknown step " + step);
        }
    }

    private static View require(View view, String step) {
        if (view == null) {
            throw new IllegalStateException("Nothing on the screen for step " + step);
        }
        return view;
    }

    private static View findById(Activity activity, View root, String name) {
        final int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /** The shown view whose text is the given one, or its nearest clickable ancestor. */
    private static View findByText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.isClickable() ? target : view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(Activity activity, int n, String step) throws IOException {
        final View root = activity.getWindow().getDecorView();
        final List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("=== screen " + n + " (" + step + ") ===");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            final File file = new File("target/screens/screen-" + n + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  [screenshot " + file + "]");
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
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
