/*
 * Checks a session's Questions tab from MainActivity and what reaches the test API server. Tests
 * open the tab as an attendee through openQuestionsAsAlice, act on the list, and then poll the
 * server's tables over HTTP with serverRows. serverRow and alicesLike pick out the row they need.
 * waitForServer polls with a deadline long enough to cover the app's sync period. rowOf and id
 * find a question's row and its buttons by resource name.
 */
package com.allenex.eventicious.ui;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A session's Questions tab, from MainActivity with a user's taps: a signed-in attendee asks a
 * question, likes one, deletes an own question, and each reaches the API
 * stand-in; a premoderated session's notice.
 */
@RunWith(RobolectricTestRunner.class)
// Tall enough for the whole first day of the schedule.
@Config(qualifiers = "h1200dp")
public class SessionQuestionsTest extends RunningAppTest {

    private static final long SUMMIT = 101;
    private static final long ALICE = 1;
    /** A question of the stand-in's seed in the opening keynote, which Alice liked before. */
    private static final String SEEDED = "Will the slides be shared?";
    /** The app sends likes with its sync, which runs every 30 seconds while a session is open. */
    private static final long SYNC_MS = 45000;

    @Test
    public void askedQuestionShowsInTheListAndReachesTheServer() throws Exception {
        openQuestionsAsAlice("Opening keynote");

        user.type("question_input", "Is there a recording of this talk?");
        user.tapId("question_send");

        user.waitForText("Is there a recording of this talk?");
        // The question's row is read back through the tables endpoint, not from the app's own
        // list.
        waitForServer("the question on the server", () -> serverRow("Questions", "question", "Is there a recording of this talk?") != null);
        final JsonObject sent = serverRow("Questions", "question", "Is there a recording of this talk?");
        assertEquals(ALICE, sent.get("AttendeeId").getAsLong());
        // The row records who asked and which session it was asked in.
        assertEquals(501, sent.get("sessionid").getAsLong());
    }

    @Test
    public void likeShowsOnTheRowAndReachesTheServer() throws Exception {
        openQuestionsAsAlice("Opening keynote");
        user.type("question_input", "Can the demo app be downloaded?");
        user.tapId("question_send");
        waitForServer("the question on the server", () -> serverRow("Questions", "question", "Can the demo app be downloaded?") != null);
        // The server's id for the question is what the like row must refer to.
        final String questionId = serverRow("Questions", "question", "Can the demo app be downloaded?").get("id").getAsString();
        // The list takes in the id the server gave the question.
        user.idle(2000);
        final TextView like = rowOf(user.waitForText("Can the demo app be downloaded?")).findViewById(id("question_like"));
        assertFalse(like.isSelected());

        // The count and selected state change as soon as the click is handled, with no idle in
        // between.
        like.performClick();

        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());
        waitForServer("Alice's like on the server", () -> alicesLike(questionId) != null);
    }

    @Test
    public void premoderatedSessionSaysTheQuestionAwaitsAModerator() throws Exception {
        openQuestionsAsAlice("Offline-first apps");

        user.type("question_input", "How are conflicts resolved?");
        user.tapId("question_send");

        // String.valueOf turns a missing toast into the text null, so the comparison fails quietly
        // instead of throwing.
        user.waitUntil("the premoderation notice", () -> "Your question will appear once a moderator approves it."
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void ownQuestionCanBeDeletedOthersCannot() throws Exception {
        openQuestionsAsAlice("Opening keynote");
        // The seeded question is someone else's, so its delete button is hidden.
        assertEquals(View.GONE, rowOf(user.waitForText(SEEDED)).findViewById(id("question_delete")).getVisibility());
        user.type("question_input", "Which devices were used in the demo?");
        user.tapId("question_send");
        final View own = rowOf(user.waitForText("Which devices were used in the demo?"));
        assertEquals(View.VISIBLE, own.findViewById(id("question_delete")).getVisibility());
        waitForServer("the question on the server", () -> serverRow("Questions", "question", "Which devices were used in the demo?") != null);

        own.findViewById(id("question_delete")).performClick();
        user.waitForText("Delete this question?");
        user.tapText("Delete");

        waitForServer("the question gone from the server", () -> serverRow("Questions", "question", "Which devices were used in the demo?") == null);
        // The app downloads questions while it uploads the deletion: a download that read the server
        // before the deletion brings the question back until the next sync, so the list gets a sync period.
        waitForServer("the question gone from the list", () -> !user.shows("Which devices were used in the demo?"));
    }

    @Test
    public void guestIsAskedToLogInBeforeAsking() throws Exception {
        user.openEvent("Mobile Dev Summit", "Two days of talks and workshops on building mobile apps.");
        // Not now skips the sign-in and leaves the user as a guest.
        user.tapText("Not now");
        user.tapText("Schedule");
        user.tapText("Opening keynote");
        user.tapText("Questions");
        user.type("question_input", "Will there be a second part?");
        user.tapId("question_send");

        user.waitForText("Log in to ask a question.");
    }

    /** Language, terms, the summit, sign-in as Alice with the PIN sent to her, the session in the schedule, its Questions tab. */
    private void openQuestionsAsAlice(final String session) throws Exception {
        user.openEvent("Mobile Dev Summit", "Two days of talks and workshops on building mobile apps.");
        user.signInAs("Baker", "Alice Baker", api, SUMMIT, ALICE);
        user.tapText("Later");
        user.tapText("Schedule");
        user.tapText(session);
        // The tab's list loads once the session's app bar has collapsed, which choosing the tab does.
        user.tapText("Questions");
    }

    private JsonObject alicesLike(final String questionId) {
        for (JsonElement row : serverRows("QuestionLikes")) {
            final JsonObject like = row.getAsJsonObject();
            // Rows whose attendeeid is JSON null are skipped before it is read as a number.
            if (like.get("questionid").getAsString().equals(questionId) && !like.get("attendeeid").isJsonNull()
                    && like.get("attendeeid").getAsLong() == ALICE) {
                return like;
            }
        }
        return null;
    }

    /** The live row of the stand-in's table whose field holds the value, read as any table client does. */
    private static JsonObject serverRow(final String table, final String field, final String value) {
        for (JsonElement row : serverRows(table)) {
            // Returns the first row whose field, read as a string, equals value; null if none
            // does.
            if (value.equals(row.getAsJsonObject().get(field).getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray serverRows(final String table) {
        // Fetches the whole table from baseUrl/tables/name and parses it as one JSON array.
        try (Reader in = new InputStreamReader(new URL(api.getBaseUrl() + "/tables/" + table).openStream(),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked, so the BooleanSupplier lambdas that call this
            // need not declare it.
            throw new AssertionError(e);
        }
    }

    /** Waits, with the app running, until the stand-in holds what the condition asks for. */
    private void waitForServer(final String what, final BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, SYNC_MS from now.
        final long end = System.currentTimeMillis() + SYNC_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            // Each pass idles 500 ms, which lets the app's looper and sync go on between checks.
            user.idle(500);
        }
    }

    private static View rowOf(final View view) {
        View row = view;
        // Walks up from the text view to the row that is a direct child of the list.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private int id(final String name) {
        // Looks the id up by name in the app's package, as the tests name views by their string
        // ids.
        return controller.get().getResources().getIdentifier(name, "id", controller.get().getPackageName());
    }
}
