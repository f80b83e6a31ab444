/*
 * Contract of the schedule screens. It describes a data source of components, days, selection,
 * group mode, scroll position and favorites; a presenter that receives view events; a view that
 * renders days, items and groups; and a navigator that opens sessions and ads.
 * BaseScheduleInteractor and BaseSchedulePresenter implement the shared parts.
 */
package com.allenex.eventicious.ui.schedule;

import android.content.Context;
import android.support.v4.util.Pair;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.app.state.AppState;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.schedule.adapter.DayAdapter;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;

import io.reactivex.Completable;

import java.util.Date;
import java.util.List;

public interface ScheduleContract {
    interface ScheduleDataSource {
        /**
         * In BaseScheduleInteractor this emits only components keyed to the current user.
         */
        io.reactivex.Observable<EventComponent> observeUserEvents();
        /**
         * BaseSchedulePresenter runs the returned Completable on the io scheduler.
         */
        Completable setFavorite(Session data, boolean value);
        io.reactivex.Observable<List<ScheduleDay>> observeDays();
        io.reactivex.Observable<AppState> observeAppState();

        /**
         * restoreScroll loads the stored position, and saveScrollPosition stores a new one under
         * the current event and today's suffix.
         */
        void restoreScroll();
        void saveScrollPosition(Pair<Integer, Integer> scrollPosition);

        void setSelectedDay(Date day);

        Date getSelectedDay();

        void setSelectedDayId(long dayId);

        long getSelectedDayId();

        /**
         * BaseSchedulePresenter calls this only when a component's mode differs from getGroupMode.
         */
        void setGroupMode2(SessionGroupModeHandler.GroupMode groupMode);

        SessionGroupModeHandler.GroupMode getGroupMode();

        /**
         * In BaseScheduleInteractor this is null until restoreScroll delivers.
         */
        Pair<Integer, Integer> getScrollPosition();

        AnalyticsTracker getSessionStore();

        List<Entity> getGroups(boolean loadOnly);
    }

    interface SchedulePresenter {
        void attachView(ScheduleView view);

        void detachView();

        void onDayChanged(ScheduleDay day);

        void onSessionClicked(Session session);

        void onAdvertisementClicked(Context context, Advertisement ad);

        void onPageScrolled(int x, int y);

        void onScrollPositionChanged(Pair<Integer, Integer> scrollPosition);
    }

    interface ScheduleView {
        void showPlaceholder();
        void showData(List<ScheduleItem> items);
        void showDays(List<DayAdapter.DayItem> days, com.minyushov.android.adapter2recyclerx.a.b adapterListener);
        void hideDaysView();
        void setDaySelected(Date day);
        void scroll(Pair<Integer, Integer> scrollPosition);
        /**
         * BaseSchedulePresenter passes itself here when it attaches.
         */
        void setOnFavoriteCheckedListener(ValueListener<Session> listener);

        /**
         * Receives the presenter's resolveGroupMode result, not the component's raw mode.
         */
        void setGroupMode(SessionGroupModeHandler.GroupMode groupMode);

        void showGroups(List<? extends Entity> sort, int selected);

        void hideGroupsView(SessionGroupModeHandler.GroupMode groupMode);
    }

    interface ScheduleNavigator {
        void openAdvertisement(Advertisement ad);

        void openSession(Session session);
    }
}
