/*
 * Tests the survey DAO. saveSurvey stores a survey together with the votes that link it to
 * sessions. loadSurveys and countSurveys look surveys up by event and session, findEndDate reads
 * an end date by event, and deleteSurveys removes surveys of an event by id. Saving a survey again
 * replaces its session links rather than adding to them.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.allenex.eventicious.db.entities.SurveyAnswer;
import com.allenex.eventicious.db.entities.SurveyEntity;
import com.allenex.eventicious.db.entities.Vote;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Surveys of a session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SurveyDaoImplTest {

    private final EventDataStore.SurveyDao surveys =
            new EventiciousDatabase(RuntimeEnvironment.getApplication()).getSurveyDao();

    @Test
    public void surveyIsListedForItsSessionsUntilDeleted() {
        // Survey 4 of event 7 ends at 5000 ms and is linked to session 3 by one vote.
        surveys.saveSurvey(survey(4, 5000), Collections.singletonList(vote(4, 3))).blockingAwait();

        assertEquals(1, surveys.loadSurveys(7, 3).blockingFirst().size());
        // Session 8 has no survey, so the count is 0 rather than null.
        assertEquals(Integer.valueOf(0), surveys.countSurveys(7, 8).blockingGet());
        // Asked by event id, findEndDate returns the end date of survey 4, the only survey of
        // event 7.
        assertEquals(new Date(5000), surveys.findEndDate(7).blockingGet());

        surveys.deleteSurveys(7, Collections.singleton(4L)).blockingAwait();
        // After survey 4 is deleted, session 3 counts no surveys.
        assertEquals(Integer.valueOf(0), surveys.countSurveys(7, 3).blockingGet());
    }

    @Test
    public void savingASurveyAgainReplacesItsSessions() {
        surveys.saveSurvey(survey(4, 5000), Collections.singletonList(vote(4, 3))).blockingAwait();
        // The second save links survey 4 to session 8 only; the link to session 3 is gone.
        surveys.saveSurvey(survey(4, 5000), Collections.singletonList(vote(4, 8))).blockingAwait();

        assertEquals(Integer.valueOf(0), surveys.countSurveys(7, 3).blockingGet());
        assertEquals(Integer.valueOf(1), surveys.countSurveys(7, 8).blockingGet());
    }

    private static SurveyEntity survey(long id, long end) {
        SurveyEntity s = new SurveyEntity();
        s.setId(id);
        s.setEventId(7);
        s.setTitle("S");
        s.setEndDate(new Date(end));
        return s;
    }

    /**
     * The vote is a SurveyAnswer that carries only the survey and session ids.
     */
    private static Vote vote(long surveyId, long sessionId) {
        SurveyAnswer v = new SurveyAnswer();
        v.setSurveyId(surveyId);
        v.setSessionId(sessionId);
        return v;
    }
}
