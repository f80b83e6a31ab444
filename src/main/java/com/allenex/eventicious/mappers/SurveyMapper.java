/*
 * Turns a survey from the events content API into a SurveyEntity plus one SurveyAnswer per session
 * id. Both are returned together in a Result so they can be stored in one step.
 */
package com.allenex.eventicious.mappers;

import com.allenex.eventicious.db.entities.Survey;
import com.allenex.eventicious.db.entities.SurveyAnswer;
import com.allenex.eventicious.db.entities.SurveyEntity;
import com.allenex.eventicious.db.entities.Vote;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps an API survey to the stored survey and one vote row per session it belongs to.
 */
public final class SurveyMapper {

    public static Result map(final com.allenex.eventicious.api.events.content.Survey survey) {
        final SurveyEntity entity = new SurveyEntity();
        entity.setId(survey.getId());
        entity.setEventId(survey.getEventId());
        entity.setTitle(survey.getName());
        entity.setLink(survey.getUrl());
        // The end date is the last update, which the next sync sends back as its lower bound.
        entity.setEndDate(survey.getUpdatedDate());

        // One vote per listed session, in list order. Sessions 7 and 9 give (survey, 7) and
        // (survey, 9). An empty list gives no votes, and a repeated id gives a repeated vote.
        final List<Vote> votes = new ArrayList<>(survey.getSessionsIds().size());
        for (final Long sessionId : survey.getSessionsIds()) {
            final SurveyAnswer answer = new SurveyAnswer();
            answer.setSurveyId(survey.getId());
            answer.setSessionId(sessionId);
            votes.add(answer);
        }

        return new Result(entity, votes);
    }

    /**
     * A survey and its votes, saved together by SurveyDao.saveSurvey.
     */
    public static final class Result {
        public final Survey survey;
        /**
         * Holds the votes, one per session the survey belongs to.
         */
        public final List<Vote> questions;

        /**
         * Package-private, so only SurveyMapper.map creates results.
         */
        Result(final Survey survey, final List<Vote> questions) {
            this.survey = survey;
            this.questions = questions;
        }
    }
}
