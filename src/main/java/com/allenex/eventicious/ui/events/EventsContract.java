/*
 * Declares the contracts of the events screen. The presenter is driven by view lifecycle and user
 * actions, and the view switches between progress, error, empty and list states. The source
 * supplies grouped events, configuration and app state as RxJava streams.
 */
package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.services.app.state.AppState;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

interface EventsContract {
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

        /**
         * Returning a Completable lets callers chain the next step after the search view has
         * finished hiding or showing.
         */
        Completable hideSearchView();

        Completable showSearchView();
    }

    interface EventsSource {
        /**
         * Each entry pairs a section with its events; PastEventsSource emits these already sorted
         * within and across sections.
         */
        Observable<List<Map.Entry<TimePosition, List<EventInfo>>>> groupedEvents();

        Single<AppConfig> configStream();

        Observable<AppState> appStateStream();
    }
}
