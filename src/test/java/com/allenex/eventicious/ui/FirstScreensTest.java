/*
 * Tests on RunningAppTest's running app that walk the first screens with its user driver, read the
 * PIN the api recorded, and reach the app's state through controller. The helpers build on one
 * another: acceptLanguageAndTerms gets past the language and terms screens, searchSummitAttendees
 * continues to the summit's registration name search, and openSummitSignIn picks the attendee and
 * lands on the PIN screen, so every test starts from the language screen. The push test first
 * issues a token, then polls the app's tag store and the servers' logged topic changes until they
 * match each tap.
 */
package com.allenex.eventicious.ui;

import android.widget.EditText;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.notifications.NotificationTagStore;
import com.allenex.eventicious.testing.AppServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first screens, from MainActivity with a user's taps: splash, language, terms, the event list
 * and its search, an event's screen, the attendee search and the sign-in with the PIN the API
 * stand-in sent, then the welcome screen; "I'm going" on an announced event and its push topic.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest extends RunningAppTest {

    /**
     * Event and attendee ids that getSentPin is keyed by, matching the summit and the attendee
     * chosen in openSummitSignIn.
     */
    private static final long SUMMIT = 101;
    private static final long ALICE = 1;

    @Test
    public void userFindsThemselvesAndSignsInWithTheSentPin() throws Exception {
        openSummitSignIn();

        // No submit tap follows, so the wait below passes only if entering the PIN alone moves on
        // to the welcome screen.
        user.type("enter_id_input", api.getSentPin(SUMMIT, ALICE));

        user.waitForText("Plan your two days at the summit.");
        user.tapText("Later");
        user.tapText("Schedule");
        user.waitForText("Opening keynote");
        // The welcome screen the menu was opened from is not left beneath the section.
        assertFalse(user.shows("Plan your two days at the summit."));
    }

    @Test
    public void wrongPinIsRefusedAndCleared() throws Exception {
        openSummitSignIn();
        // Picks a PIN that is sure to differ from the sent one: 4321 if the sent PIN is 1234,
        // otherwise 1234.
        final String wrong = "1234".equals(api.getSentPin(SUMMIT, ALICE)) ? "4321" : "1234";

        user.type("enter_id_input", wrong);

        user.waitForText("Incorrect ID. Try again.");
        user.tapText("OK");
        // After OK the input must be empty, and the masked address shows the screen stayed on the
        // sign-in.
        assertEquals("", ((EditText) user.findById("enter_id_input")).getText().toString());
        assertTrue(user.shows("a****@example.com"));
    }

    @Test
    public void unknownNameSignsUpWithAPhoneAndGetsToTheSignIn() throws Exception {
        searchSummitAttendees("Newman");

        // The field is checked for being shown, not only present, and is looked up twice so a null
        // result ends the check before isShown.
        user.waitUntil("the sign-up form", () -> user.findById("reg_signup_name_first") != null
                && user.findById("reg_signup_name_first").isShown());
        // The searched last name is carried into the sign-up form unchanged.
        assertEquals("Newman", ((EditText) user.findById("reg_signup_name_last")).getText().toString());
        user.type("reg_signup_name_first", "Nora");
        user.tapId("reg_signup_name_button_continue");
        user.type("reg_confirmation_phone_input", "6175550199");
        user.tapText("Get ID");

        user.waitForText("Enter your ID");
    }

    @Test
    public void eventCodeFindsTheEventAndOpensIt() throws Exception {
        acceptLanguageAndTerms();
        user.waitForText("Mobile Dev Summit");

        user.tapText("Enter an event name or code");
        user.type("events_search_input", "designweek");
        // Waits until the full list gives way to the code's results before tapping, so the tap
        // lands on a result.
        user.waitUntil("the search result", () -> !user.shows("Mobile Dev Summit"));
        user.tapText("Design Week");

        user.waitForText("Talks on product design, running now.");
    }

    @Test
    public void goingToAnAnnouncedEventSubscribesItsTopicAndNoThanksTakesItBack() throws Exception {
        // Issues a push token for the running app's activity first; the topic checks below wait
        // for the servers to log the subscribe and unsubscribe.
        AppServers.issuePushToken(controller.get());
        acceptLanguageAndTerms();
        user.tapText("Wearables Day");
        user.waitForText("Announced: the programme is on its way.");

        user.tapText("I'm going");
        user.tapText("Notify me");
        // The local tag and the logged topic change are awaited separately, since each may arrive
        // at its own time.
        user.waitUntil("the event's tag", () -> hasTag("event-104"));
        user.waitUntil("the event's topic", () -> AppServers.loggedTopicChange("Subscribing to topic event-104"));

        user.tapText("I'm going");
        user.tapText("No, thanks");
        user.waitUntil("the event's tag removed", () -> !hasTag("event-104"));
        user.waitUntil("the event's topic dropped", () -> AppServers.loggedTopicChange("Unsubscribing from topic event-104"));
    }

    /** Whether the app's stored tags hold the name; the store changes its set under its own lock. */
    private boolean hasTag(final String name) {
        // Reaches the tag store through the app's component graph for the current activity.
        final NotificationTagStore store = App.from(controller.get()).getComponent().getNotifications().getTagStore();
        // Holding the store's lock keeps its set from changing while the stream runs over it.
        synchronized (store) {
            return store.getTags().stream().anyMatch(tag -> tag.getName().equals(name));
        }
    }

    /** Language, terms, the event list, the summit's screen, "Register", the name search, Alice. */
    private void openSummitSignIn() throws Exception {
        searchSummitAttendees("Baker");
        user.tapText("Alice Baker");
        user.waitForText("Enter your ID");
        assertTrue(user.shows("a****@example.com"));
        // Confirms a PIN was recorded for this event and attendee before any test types one.
        assertNotNull(api.getSentPin(SUMMIT, ALICE));
    }

    /** Language, terms, the event list, the summit's screen, "Register", the last-name search. */
    private void searchSummitAttendees(final String lastName) throws Exception {
        acceptLanguageAndTerms();
        user.tapText("Mobile Dev Summit");
        user.waitForText("Two days of talks and workshops on building mobile apps.");
        // Lets the screen's own content download end first (EventOpenTest opens during it).
        user.idle(4000);
        user.tapText("Open");
        user.waitForText("I have an ID");
        user.tapText("Register");
        user.type("reg_name_input", lastName);
        user.tapId("reg_name_button");
    }

    /**
     * Every path in this class starts here, from the language screen.
     */
    private void acceptLanguageAndTerms() throws Exception {
        user.tapText("English");
        user.tapText("Continue");
        user.waitForText("I accept the terms of use");
        // The message names the rule: Continue stays disabled until the terms checkbox is ticked.
        assertFalse("Continue before the terms are accepted", user.findById("terms_continue").isEnabled());
        user.tapId("terms_accept_checkbox");
        user.tapText("Continue");
    }
}
