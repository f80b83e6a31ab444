/*
 * Turns the blocking survey lookup into a Single. On each subscription it calls getSurveys with
 * the event id and the given start time, and any thrown exception becomes an error.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.events.content.Survey;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

final class SurveyAdapter implements ApiContract.SurveyService {

    private final EventApi.SurveyService api;

    SurveyAdapter(final EventApi.SurveyService api) {
        this.api = api;
    }

    @Override
    public Single<List<Survey>> loadSurveys(final long eventId, final Date startTime) {
        return Single.fromCallable(() -> api.getSurveys(eventId, startTime));
    }
}
