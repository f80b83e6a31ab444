/*
 * Checks SurveyService.loadSurveys for event 101 against the fixture server, with and without a
 * date filter.
 */
package com.allenex.eventicious.api.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Surveys of an event, all or changed since a date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SurveyAdapterTest {

    private ApiFixture fixture;

    @Before
    public void start() throws Exception {
        fixture = new ApiFixture(RuntimeEnvironment.getApplication().getCacheDir());
    }

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void allSurveysWithoutADateOnlyNewerOnesWithIt() {
        ApiContract.SurveyService surveys = fixture.api.getSurveyService();

        // A null date means no filter, so both fixture surveys come back, and the first one links
        // to session 501.
        assertEquals(2, surveys.loadSurveys(101, null).blockingGet().size());
        assertEquals(Long.valueOf(501), surveys.loadSurveys(101, null).blockingGet().get(0).getSessionsIds().get(0));
        // With the current time as the filter nothing has changed since, so the list is empty
        // rather than an error.
        assertTrue(surveys.loadSurveys(101, new Date()).blockingGet().isEmpty());
    }
}
