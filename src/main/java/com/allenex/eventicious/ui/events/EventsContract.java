package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.services.app.state.AppState;

import io.reactivex.a_2;
import io.reactivex.l;
import io.reactivex.s;

import java.util.List;
import java.util.Map;

interface EventsContract {
    /**
     * Called with the event the user picked.
     */
    interface EventSelectListener {
        void onEventClick(EventInfo event);
    }

    interface Presenter {
        void attachView(EventsView view);

        void onEventClicked(EventInfo event);

        void start();

        void stop();

        void refresh();

        void onSearchClicked();
    }

    interface EventsView {
        void showProgress();

        void hideProgress();

        void showError(int textId);

        void hideError();

        void showEmptyView();

        void hideEmptyView();

        void showEvents(List<com.minyushov.android.adapter2recyclerx.d> items,
                        com.minyushov.android.adapter2recyclerx.a.b adapter);

        void hideEvents();

        void setColor(int color);

        a_2 hideSearchView();

        a_2 showSearchView();
    }

    /**
     * Supplies the events screen. In PastEventsSource, groupedEvents entries are sorted by
     * section, and each section's events by that section's comparator.
     */
    interface EventsSource {
        l<List<Map.Entry<EventSection, List<EventInfo>>>> groupedEvents();

        s<AppConfig> configStream();

        l<AppState> appStateStream();
    }
}
