/*
 * Drives a Robolectric activity as a user would: each step first polls the view tree until the
 * wanted view is shown, then acts on it and runs the main looper briefly so its effects land.
 * waitUntil is the one wait loop; waitForText and waitForId build on it, the tap and type steps
 * build on those, and openEvent and signInAs chain the steps into the app's first-run and sign-in
 * flows. Every lookup starts from root(), so while a dialog is up the activity's views are out of
 * reach. A step whose view never appears fails with an AssertionError listing the texts on screen.
 */
package com.allenex.eventicious.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the screen of a running MainActivity: look, wait, tap and type. The main
 * looper runs along with real time, so network answers and timers both arrive.
 */
public final class UserSteps {

    private static final long TIMEOUT_MS = 15000;

    private final Activity activity;

    public UserSteps(final Activity activity) {
        this.activity = activity;
    }

    /** Runs the main looper for the given time. */
    void idle(final long millis) throws InterruptedException {
        // Each pass advances the main looper's clock by 50 ms, then sleeps 20 ms of real time so
        // work from other threads can be posted. A pass takes at least 20 ms, so idle(100) runs at
        // most five passes, up to 250 ms of looper time, and even idle(0) runs one pass.
        final long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Waits (bounded) until the condition holds. */
    void waitUntil(final String what, final BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        // The condition is tested before any idling, so something already on screen returns at
        // once; on timeout the error lists what texts() finds instead.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + "; the screen shows " + texts());
            }
            idle(50);
        }
    }

    /** Waits until a shown text view shows the text, and returns it. */
    View waitForText(final String text) throws InterruptedException {
        waitUntil("\"" + text + "\"", () -> findByText(root(), text) != null);
        return findByText(root(), text);
    }

    /** Waits until the view with the id is shown, and returns it. */
    View waitForId(final String name) throws InterruptedException {
        // The view must be found under root() and also pass isShown, so a view hidden by its own
        // visibility, by a hidden parent or by a dialog on top does not count yet.
        waitUntil("#" + name, () -> {
            final View view = findById(name);
            return view != null && view.isShown();
        });
        return findById(name);
    }

    /** Taps the shown text: a list row through its list, else the text's nearest clickable view. */
    public void tapText(final String text) throws InterruptedException {
        View view = waitForText(text);
        View row = view;
        // Climbs to the row: the ancestor whose parent is an AdapterView, or the root view if
        // there is none.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            final AdapterView<?> list = (AdapterView<?>) row.getParent();
            final int position = list.getPositionForView(row);
            // List rows go through performItemClick so that the list's item-click listener gets
            // the row's position and id.
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            // Else the text view itself, or its first clickable ancestor, takes the click; with no
            // clickable ancestor the climb stops at the root view.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        idle(100);
    }

    public void tapId(final String name) throws InterruptedException {
        waitForId(name).performClick();
        idle(100);
    }

    public void type(final String name, final String text) throws InterruptedException {
        final EditText input = (EditText) waitForId(name);
        input.requestFocus();
        input.setText(text);
        idle(100);
    }

    /** Language, terms, the event's screen with its description, Open once the screen's own content download has ended. */
    void openEvent(final String title, final String description) throws InterruptedException {
        tapText("English");
        tapText("Continue");
        waitForText("I accept the terms of use");
        tapId("terms_accept_checkbox");
        tapText("Continue");
        tapText(title);
        waitForText(description);
        // Lets the screen's own content download end first (EventOpenTest opens during it).
        idle(4000);
        tapText("Open");
    }

    /** Register, the last-name search, the person, the PIN the API stand-in sent them. */
    void signInAs(final String lastName, final String fullName, final ApiServer api, final long event,
                  final long attendee) throws InterruptedException {
        waitForText("I have an ID");
        tapText("Register");
        type("reg_name_input", lastName);
        tapId("reg_name_button");
        tapText(fullName);
        waitForText("Enter your ID");
        // The ID typed in is the PIN that api reports as sent to this attendee for this event.
        type("enter_id_input", api.getSentPin(event, attendee));
    }

    boolean shows(final String text) {
        return findByText(root(), text) != null;
    }

    View findById(final String name) {
        final int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // getIdentifier gives 0 for a name with no such id resource in the app's package, and that
        // becomes null rather than a lookup.
        return id == 0 ? null : root().findViewById(id);
    }

    /** The shown dialog's window if a dialog is up, else the activity's. */
    public View root() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at: once it is dismissed, steps see the activity even
        // if an older dialog still shows.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The shown text view whose text is the given one. */
    private static View findByText(final View view, final String text) {
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares characters, so styled text matches too; the match must be exact,
        // not a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, so when a text appears twice the later child,
            // drawn on top by default, wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the screen shows, for failure messages. */
    List<String> texts() {
        final List<String> texts = new ArrayList<>();
        collect(root(), texts);
        return texts;
    }

    private static void collect(final View view, final List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
