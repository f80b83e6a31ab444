/*
 * Shared base for the UI tests: api is started once per test class, and a fresh MainActivity with
 * its own UserSteps is built for each test. After each test the activity is destroyed and
 * EventEntry's image cache is cleared.
 */
package com.allenex.eventicious.ui;

import com.allenex.eventicious.testing.AppServers;
import com.allenex.eventicious.testing.EventEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.api.ApiServer;

/**
 * A test of the running app: the stand-ins, MainActivity started afresh for each test, and a user
 * who drives it.
 */
public abstract class RunningAppTest {

    protected static ApiServer api;

    protected ActivityController<MainActivity> controller;
    protected UserSteps user;

    @BeforeClass
    public static void startServers() throws Exception {
        // Before the test's App is created, so it reads the stand-ins' addresses.
        api = AppServers.start();
    }

    @Before
    public void startApp() {
        // setup() runs the activity through create, start and resume, so the first screen is ready
        // when the test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        user = new UserSteps(controller.get());
    }

    @After
    public void closeApp() throws Exception {
        // The ended activity's screens and event session take no part in the next test.
        controller.pause().stop().destroy();
        EventEntry.forgetImageCache();
    }
}
