/*
 * Builds the live data for the session screen and carries out its favorite action. loadSessionData
 * chains the current event's settings, the stored session, its favorite flag and the survey count
 * into one SessionData, then fills its tab list. Every stage uses switchMap, so a new upstream
 * emission drops the work in progress below it. Later survey counts mutate the same SessionData
 * object. The presenter writes favorites through setFavorite and reads the analytics tracker
 * through getFavoriteStore.
 */
package com.allenex.eventicious.ui.session;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.session.info.SessionInfoTab;
import com.allenex.eventicious.ui.session.question.SessionQuestionsTab;
import com.allenex.eventicious.ui.session.surveys.SurveysTab;
import com.allenex.eventicious.utils.EventUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;

final class SessionInteractor implements SessionContract.SessionRepository {
    private final EventDataStore.SessionFavoriteDao sessionRepository;
    private final EventDataStore.SurveyDao surveyRepository;
    private final long sessionId;
    private final AnalyticsTracker analytics;
    private final EventServiceApi.CurrentEventService settingsProvider;
    private final EventServiceApi.FavoriteActions sessionsFactory;
    private final String eventId;

    /**
     * All dependencies come from the app component; eventId is read once from the context here and
     * is the id used for the favorite lookup.
     */
    SessionInteractor(App.AppComponent component, long sessionId) {
        sessionRepository = component.getDatabase().getSessionFavoriteDao();
        surveyRepository = component.getDatabase().getSurveyDao();
        this.sessionId = sessionId;
        this.analytics = component.getMedia();
        this.settingsProvider = component.getEventServices().getCurrentEvent();
        this.sessionsFactory = component.getEventServices().getFavoriteActions();
        this.eventId = EventUtils.getEventId(component.getContext());
    }

    @Override
    public Observable<SessionData> loadSessionData() {
        return settingsProvider.observeEventStates()
                .switchMap(EventServiceApi.EventState::getSettings)
                .switchMap(settings -> sessionRepository.loadSession(sessionId)
                        .map(session -> {
                            // A fresh SessionData is made for each session emission; tabs starts
                            // empty and is filled by the last two stages.
                            SessionData data = new SessionData();
                            data.session = session;
                            data.settings = settings;
                            data.tabs = new ArrayList<>(3);

                            return data;
                        }))
                .switchMapSingle(data -> sessionRepository.loadFavorite(data.session, eventId)
                        .map(favorite -> {
                            // The favorite flag is looked up with the eventId field, not with the
                            // id from the event state.
                            data.favorite = favorite;
                            return data;
                        }))
                .switchMap(data -> settingsProvider.observeEventStates()
                        .map(EventServiceApi.EventState::getEventId)
                        .switchMap(eventId -> surveyRepository.countSurveys(eventId, sessionId).toObservable())
                        .map(count -> {
                            // Each new survey count re-emits the same SessionData, so the list is
                            // cleared first; with counts 3 then 0 the tabs go from Surveys, Info
                            // to just Info, instead of gaining a second Info tab.
                            data.tabs.clear();
                            // The Surveys tab comes first, and only when the event state's id has
                            // at least one survey for this session; inside that lambda eventId
                            // shadows the field.
                            if (count > 0) {
                                data.tabs.add(new SurveysTab(data));
                            }

                            return data;
                        }))
                .map(data -> {
                    // Info always follows any Surveys tab; Questions, when shown, is last.
                    data.tabs.add(new SessionInfoTab(data));

                    if (shouldShowQuestions(data.session, data.settings)) {
                        data.tabs.add(new SessionQuestionsTab(data));
                    }

                    return data;
                });
    }

    @Override
    public Completable setFavorite(Session session, boolean toFavorite) {
        return sessionsFactory.setSessionFavorite(session.getEventId(), session.getSessionId(), toFavorite);
    }

    @Override
    public AnalyticsTracker getFavoriteStore() {
        return analytics;
    }

    /**
     * Questions are shown when the session's advanced settings contain QUESTIONS, or when
     * questions are enabled for the event and the session has no advanced settings. Example: with
     * the event enabled, null advanced settings gives true and an empty list gives false.
     */
    private static boolean shouldShowQuestions(Session session, EventSettings settings) {
        if (session.getAdvancedSettings() != null && session.getAdvancedSettings().contains(Session.AdvancedSetting.QUESTIONS)) {
            return true;
        }

        EventSettings.Settings settingsSection = settings.getSettings();

        // From here on the session has no QUESTIONS flag, so a missing or disabled event questions
        // section hides the tab.
        if (settingsSection == null || settingsSection.getQuestions() == null || !settingsSection.getQuestions().isEnabled()) {
            return false;
        }

        if (session.getAdvancedSettings() == null) {
            return true;
        }

        if (session.getAdvancedSettings().isEmpty()) {
            return false;
        }

        return false;
    }
}
