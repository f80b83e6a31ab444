/*
 * Supplies the surveys for one session by asking the survey DAO with the session's event id and
 * session id. It returns the DAO's Observable as is, so every list the DAO emits reaches the
 * presenter.
 */
package com.allenex.eventicious.ui.session.surveys;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.Survey;

import io.reactivex.Observable;

import java.util.List;

final class SurveysDataSourceImpl implements SurveysContract.SurveysDataSource {

    private final Session session;
    private final EventDataStore.SurveyDao repository;

    SurveysDataSourceImpl(final Session session, final EventDataStore.SurveyDao repository) {
        this.session = session;
        this.repository = repository;
    }

    @Override
    public Observable<List<Survey>> loadSurveys() {
        return repository.getSurveys(session.getEventId(), session.getSessionId());
    }
}
