/*
 * Supplies the questions tab's title and badge text for one session. The title comes from the
 * event's question settings when they give a non-empty one, and from the app string otherwise. The
 * badge is the unread question count for the current event and this session, capped at 99 and
 * blank at zero. Both follow event changes through switchMap.
 */
package com.allenex.eventicious.ui.session.question;

import android.content.Context;
import android.text.TextUtils;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Observable;

import java.util.Locale;

final class QuestionsTabInfo implements PagerTab.BadgeSource {

    private final Context context;
    private final EventServiceApi.CurrentEventService settingsSource;

    private final EventDataStore.ThreadDao questions;
    private final long sessionId;

    QuestionsTabInfo(Context context, EventServiceApi.CurrentEventService settingsSource,
                     EventDataStore.ThreadDao questions, long sessionId) {
        this.context = context;
        this.settingsSource = settingsSource;
        this.questions = questions;
        this.sessionId = sessionId;
    }

    @Override
    public Observable<CharSequence> getBadgeClears() {
        return settingsSource.observeEventStates()
                .switchMap(EventServiceApi.EventState::getSettings)
                .map(cs -> {
                    final var title = context.getString(R.string.session_tab_questions);
                    final var settings = cs.getSettings();
                    if (settings != null && settings.getQuestions() != null) {
                        // This local name shadows the ThreadDao field of the same name inside the
                        // lambda.
                        final var questions = settings.getQuestions();

                        if (!TextUtils.isEmpty(questions.getTitle())) {
                            return questions.getTitle();
                        }
                    }

                    return title;
                });
    }

    @Override
    public Observable<CharSequence> getBadgeTexts() {
        // For example, 5 unread gives "5", 150 gives "99" and 0 gives an empty string; Locale.US
        // keeps the digits ASCII whatever the device locale.
        return settingsSource.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .switchMap(eventId -> questions.observeUnreadCount(eventId, sessionId))
                .map(questions -> questions > 0
                        ? String.format(Locale.US, "%d", Math.min(questions, 99))
                        : "");
    }
}
