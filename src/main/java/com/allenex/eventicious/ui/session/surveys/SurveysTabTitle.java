/*
 * Supplies the surveys tab title. Each event state from the current event service is flat-mapped
 * to its settings. The title is the configured surveys title when present and non-empty, and
 * otherwise the session_tab_surveys string. getBadgeTexts is derived from this source through
 * BadgeStreams.badgeClearsOf.
 */
package com.allenex.eventicious.ui.session.surveys;

import android.content.Context;
import android.text.TextUtils;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.pager.BadgeStreams;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Observable;

final class SurveysTabTitle implements PagerTab.BadgeSource {

    private final Context context;
    private final EventServiceApi.CurrentEventService eventSettings;

    SurveysTabTitle(final Context context, final EventServiceApi.CurrentEventService eventSettings) {
        this.context = context;
        this.eventSettings = eventSettings;
    }

    @Override
    public Observable<CharSequence> getBadgeClears() {
        return eventSettings.observeEventStates()
                .flatMap(EventServiceApi.EventState::getSettings)
                .map(eventConfig -> {
                    final EventSettings.Settings settings = eventConfig.getSettings();

                    // A null settings object, a null surveys section, or a null or empty title
                    // each fall back to the default string; for example, a configured title of ""
                    // yields session_tab_surveys.
                    if (settings != null && settings.getSurveys() != null) {
                        final EventSettings.Settings.Surveys surveys = settings.getSurveys();

                        if (!TextUtils.isEmpty(surveys.getTitle())) {
                            return surveys.getTitle();
                        }
                    }

                    return context.getString(R.string.session_tab_surveys);
                });
    }

    @Override
    public Observable getBadgeTexts() {
        return BadgeStreams.badgeClearsOf(this);
    }
}
