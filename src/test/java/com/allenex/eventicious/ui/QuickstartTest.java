package com.allenex.eventicious.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.testing.AppServers;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import stubs.api.ApiServer;

import static org.junit.Assert.assertTrue;

/**
 * The quickstart screen, from MainActivity with a user's taps: a user signed in to the summit
 * opens Design Week, which asks for a profile, and is offered to go on as the same user.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickstartTest {

    private static final long SUMMIT = 101;
    private static final long EMMA = 5;

    private static ApiServer api;

    private ActivityController<MainActivity> controller;
    private UserSteps user;

    @BeforeClass
    public static void startServers() throws Exception {
        api = AppServers.start();
    }

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        user = new UserSteps(controller.get());
    }

    @After
    public void closeApp() throws Exception {
        controller.pause().stop().destroy();
        final Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void signedInUserGoesOnAsThemselvesInASecondEvent() throws Exception {
        openDesignWeekSignedInToTheSummit();

        user.waitForText("Emma Fischer");
        assertTrue(user.shows("Product manager"));
        // Lets the event's own content download end first (QuickstartSignInLockTest taps during it).
        user.idle(4000);
        user.tapText("Sign in");

        user.waitForText("Talks all day, both days.");
        user.tapText("Later");
        user.waitForText("Programme");
    }

    @Test
    public void signedInUserMayChangeUserInASecondEvent() throws Exception {
        openDesignWeekSignedInToTheSummit();
        user.waitForText("Emma Fischer");

        user.tapText("I am someone else");

        user.waitForText("Register to join the talks.");
        assertTrue(user.shows("I have an ID"));
    }

    /**
     * Language, terms, the summit, Emma signs in with the PIN she was sent, "Exit" from the
     * summit's menu, then Design Week's Open.
     */
    private void openDesignWeekSignedInToTheSummit() throws Exception {
        user.tapText("English");
        user.tapText("Continue");
        user.tapId("terms_accept_checkbox");
        user.tapText("Continue");
        user.tapText("Mobile Dev Summit");
        user.waitForText("Two days of talks and workshops on building mobile apps.");
        // Lets the screen's own content download end first, as FirstScreensTest does.
        user.idle(4000);
        user.tapText("Open");
        user.waitForText("I have an ID");
        user.tapText("Register");
        user.type("reg_name_input", "Fischer");
        user.tapId("reg_name_button");
        user.tapText("Emma Fischer");
        user.waitForText("Enter your ID");
        user.type("enter_id_input", api.getSentPin(SUMMIT, EMMA));
        user.tapText("Later");
        user.waitForText("Schedule");

        // "Exit" is the menu's last row.
        user.idle(500);
        scrollListsToEnd(controller.get().getWindow().getDecorView());
        user.tapText("Exit");
        user.tapText("Design Week");
        user.waitForText("Talks on product design, running now.");
        user.idle(4000);
        user.tapText("Open");
    }

    private static void scrollListsToEnd(final View view) {
        if (view instanceof RecyclerView) {
            final RecyclerView list = (RecyclerView) view;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollListsToEnd(group.getChildAt(i));
            }
        }
    }
}
