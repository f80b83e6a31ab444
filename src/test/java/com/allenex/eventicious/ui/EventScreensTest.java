/*
 * Robolectric tests that enter an event through EventEntry and then drive its own sections (menu,
 * schedule, favorites, a session, speakers and their search, attendees) by tapping views found by
 * their text or id and checking the texts then on screen. The app servers start once per class,
 * before any test runs, and EventEntry is closed after every test, so each test enters the event
 * again from the start. The waitForText and waitForId calls wait for views to appear, and fixed
 * settle pauses give asynchronous work such as storing a favorite or filtering a search time to
 * finish before the next check.
 */
package com.allenex.eventicious.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.allenex.eventicious.testing.AppServers;
import com.allenex.eventicious.testing.EventEntry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

import static com.allenex.eventicious.testing.EventEntry.tap;
import static com.allenex.eventicious.testing.EventEntry.texts;
import static com.allenex.eventicious.testing.EventEntry.waitForText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The event's own screens, reached from its menu after getting into the event as a user does. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    /**
     * Runs once before the first test, so every entry in this class talks to servers that are
     * already up.
     */
    @BeforeClass
    public static void servers() throws Exception {
        AppServers.start();
    }

    /**
     * JUnit runs this after every test, including a failing one, so EventEntry is closed before
     * the next test enters.
     */
    @After
    public void close() throws Exception {
        EventEntry.close();
    }

    @Test
    public void menuListsTheEventsComponents() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        assertTrue(texts(activity).containsAll(Arrays.asList("Schedule", "Speakers", "Attendees", "Chat")));
    }

    @Test
    public void scheduleShowsTheSessionsOfTheChosenDay() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Schedule"));
        waitForText(activity, "Opening keynote");
        // The first day is shown by default, so the second day's session must be absent until its
        // day is tapped.
        assertFalse(texts(activity).contains("Testing on the JVM"));
        // The day strip is labelled by day of month in the device's zone, so the label is computed
        // rather than written out.
        tap(activity, waitForText(activity, secondDayOfTheEvent()));
        waitForText(activity, "Testing on the JVM");
        assertFalse(texts(activity).contains("Opening keynote"));
    }

    @Test
    public void favoriteSessionShowsInTheFavoritesTab() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Schedule"));
        // The star is looked up inside the keynote's own row, so the click cannot hit another
        // session's star.
        final View row = rowOf(waitForText(activity, "Opening keynote"));
        // The id is resolved by name at runtime through getIdentifier and clicked directly on the
        // row's view.
        row.findViewById(activity.getResources().getIdentifier("session_favorite", "id", activity.getPackageName())).performClick();
        // Gives the favorite time to be stored before the Favorites tab reads it.
        EventEntry.settle(1000);
        tap(activity, waitForText(activity, "Favorites"));
        final View favorites = EventEntry.waitForId(activity, "favorites_list");
        EventEntry.settle(1000);
        assertTrue(texts(favorites).contains("Opening keynote"));
    }

    @Test
    public void sessionShowsItsInfoSurveysAndAttachments() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Schedule"));
        tap(activity, waitForText(activity, "Opening keynote"));
        waitForText(activity, "Where mobile development is heading.");
        assertTrue(texts(activity).containsAll(Arrays.asList("Surveys", "Info", "Questions",
                "Keynote feedback", "Boris Clarke", "Main Hall", "Keynote slides")));
    }

    @Test
    public void speakerSearchFindsBySurname() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Speakers"));
        waitForText(activity, "Boris Clarke");
        tap(activity, EventEntry.waitForId(activity, "search"));
        ((TextView) EventEntry.waitForId(activity, "search_header_text")).setText("Duarte");
        EventEntry.settle(1000);
        final List<String> found = texts(EventEntry.waitForId(activity, "search_list"));
        assertTrue(found.contains("Chiara Duarte"));
        // A surname search must drop speakers whose names don't match, not only add the match.
        assertFalse(found.contains("Boris Clarke"));
    }

    /**
     * Climbs parents until the direct parent is a RecyclerView, which gives the list row holding
     * the view; a view outside any RecyclerView climbs past the root and fails on the cast or a
     * null.
     */
    private static View rowOf(final View view) {
        View row = view;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void speakersListOpensASpeakersCard() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Speakers"));
        tap(activity, waitForText(activity, "Boris Clarke"));
        waitForText(activity, "boris@example.com");
        assertTrue(texts(activity).containsAll(Arrays.asList("Info", "Chat", "Meeting", "Mobile Labs", "CTO", "Opening keynote")));
    }

    @Test
    public void attendeesListShowsTheAttendees() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        tap(activity, waitForText(activity, "Attendees"));
        waitForText(activity, "Alice Baker");
    }

    /** The day strip's number of the event's second day: the stand-in's sessions of that day start at 09:00 UTC. */
    private static String secondDayOfTheEvent() {
        // Takes 09:00 UTC two days after today's UTC date and returns that instant's day of month
        // in the system zone; in a zone ten hours behind UTC it is 23:00 the day before, so the
        // label is one less, and near a month's end the number wraps, e.g. day 30 of a 30-day
        // month gives 2.
        return String.valueOf(LocalDate.now(ZoneOffset.UTC).plusDays(2).atTime(9, 0).toInstant(ZoneOffset.UTC)
                .atZone(ZoneId.systemDefault()).getDayOfMonth());
    }
}
