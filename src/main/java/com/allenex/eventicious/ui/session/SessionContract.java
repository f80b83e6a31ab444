package com.allenex.eventicious.ui.session;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Contract between the session screen, its presenter and its data source.
 */
public interface SessionContract {

    /**
     * Repository for session data.
     */
    interface SessionRepository {

        /**
         * Loads session data.
         *
         * @return An observable that emits the session data.
         */
        Observable<SessionData> loadSessionData();

        /**
         * Saves session data to favorite state.
         *
         * @param favorite Whether to save the session as favorite.
         * @return A completable that completes after the data is saved.
         */
        Completable setFavorite(Session session, boolean favorite);

        /**
         * Returns the analytics tracker.
         *
         * @return An analytics tracker.
         */
        AnalyticsTracker getFavoriteStore();

        /**
         * Session data.
         */
        final class SessionData {
            /**
             * Plain mutable holder whose fields are assigned directly.
             */
            public Session session;
            public EventSettings settings;
            public boolean favorite;
            /**
             * Tabs compare equal by class and type only (see SessionTab.equals).
             */
            public List<SessionTab> tabs;
        }
    }

    /**
     * View elements of session screen.
     */
    interface SessionScreen {

        /**
         * Updates screen with data of session.
         *
         * @param session Contains session data.
         */
        void showSession(Session session);

        /**
         * Shows the session tabs.
         *
         * @param tabs             A tabs.
         * @param selectedTabIndex A selected tab.
         */
        void showTabs(List<SessionTab> tabs, int selectedTabIndex);

        /**
         * Sets checked state to favorite button in toolbar.
         *
         * @param checked True if state needs to be checked.
         */
        void setFavoriteButtonChecked(boolean checked);
    }

    interface BackHandler {

        /**
         * Handles the back navigation.
         *
         * @return True if the event was handled.
         */
        boolean handleBackPress();
    }

    /**
     * Presenter for session screen.
     */
    interface SessionPresenter {

        /**
         * Attaches screen to presenter.
         *
         * @param view Screen.
         */
        void attachView(SessionScreen view);

        /**
         * Detaches screen from presenter.
         */
        void detachView();

        /**
         * Handler for changing session favorite state
         *
         * @param isFavorite True if session saved as favorites.
         */
        void onFavoriteToggled(boolean isFavorite);

        /**
         * Called by SessionView each time a page becomes current, including the first page and the
         * single-tab case, with that tab's type.
         */
        void onTabChanged(SessionTab.Type tab);

        /**
         * Handles the back button press.
         *
         * @return True if the event was handled.
         */
        boolean onBackPressed();
    }
}
