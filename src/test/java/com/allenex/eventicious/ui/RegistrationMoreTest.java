package com.allenex.eventicious.ui;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * More of the first screens, from MainActivity with a user's taps: the language choice, the
 * country picker of the sign-up's phone step, and "I have an ID" on the summit's registration.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationMoreTest extends RunningAppTest {

    private static final long SUMMIT = 101;
    private static final long ALICE = 1;

    @Test
    public void chosenLanguageIsAppliedAndKept() throws Exception {
        // The default locale is restored in finally, so even a failing assertion leaves the next
        // test with the locale it started with.
        final Locale before = Locale.getDefault();
        try {
            final Activity first = controller.get();
            user.tapText("Русский");
            user.tapText("Продолжить");

            // The activity is made again in the chosen language, and does not ask again.
            user.waitUntil("the activity made again", () -> controller.get() != first);
            // A new UserSteps is needed because the existing one drives the first activity.
            final UserSteps again = new UserSteps(controller.get());
            again.waitForText("I accept the terms of use");
            assertEquals("ru", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
            // The language list's English row is gone, so the choice is not asked for again.
            assertFalse(again.shows("English"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void countryPickedForThePhoneGivesItsCallingCode() throws Exception {
        openSummitRegistration();
        user.tapText("Register");
        user.type("reg_name_input", "Newman");
        user.tapId("reg_name_button");
        user.type("reg_signup_name_first", "Nora");
        user.tapId("reg_signup_name_button_continue");
        user.waitForId("reg_confirmation_phone_input");

        user.tapId("reg_confirmation_code_overlay");
        // The unfiltered country list shows Afghanistan.
        user.waitForText("Afghanistan");
        user.type("search_header_text", "Germany");
        // Afghanistan's disappearing shows that the search has been applied before Germany is
        // tapped.
        user.waitUntil("the filtered countries", () -> !user.shows("Afghanistan"));
        user.tapText("Germany");

        user.waitForId("reg_confirmation_phone_input");
        user.waitUntil("the German code", () ->
                "+49".contentEquals(((TextView) user.findById("reg_confirmation_phone_code")).getText()));
    }

    @Test
    public void userWithAnIdSignsInWithoutTheNameSearch() throws Exception {
        openSummitRegistration();
        // Alice was sent her PIN before: she looked herself up once and left the PIN screen.
        user.tapText("Register");
        user.type("reg_name_input", "Baker");
        user.tapId("reg_name_button");
        user.tapText("Alice Baker");
        user.waitForText("Enter your ID");
        // The PIN that api recorded as sent to this attendee.
        final String pin = api.getSentPin(SUMMIT, ALICE);
        // Back from the PIN, the list and the name search.
        for (int i = 0; i < 3; i++) {
            controller.get().onBackPressed();
            user.idle(500);
        }

        user.tapText("I have an ID");
        user.waitForText("Enter your ID");
        assertFalse(user.shows("a****@example.com"));
        user.type("enter_id_input", pin);

        // Typing the PIN alone signs in: the event's prompt follows.
        user.waitForText("Plan your two days at the summit.");
    }

    private void openSummitRegistration() throws Exception {
        user.openEvent("Mobile Dev Summit", "Two days of talks and workshops on building mobile apps.");
        user.waitForText("I have an ID");
    }
}
