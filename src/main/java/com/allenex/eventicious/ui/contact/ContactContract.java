package com.allenex.eventicious.ui.contact;

import android.support.annotation.StringRes;

import com.allenex.eventicious.db.entities.Attendee;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

/**
 * A contract between a presenter and a view of an attendee's contact view.
 */
public interface ContactContract {
    /**
     * Implemented by ContactDataModel. Every stream is scoped to one event and one attendee.
     */
    interface ContactDataSource {
        /**
         * Loads the current state of the attendee.
         *
         * @return A reactive stream with loaded attendee.
         */
        Observable<Attendee> loadAttendee();

        /**
         * Observes the current name.
         *
         * @return A reactive stream with attendee's name.
         */
        Maybe<String> observeName();

        /**
         * Observes the current photo URL.
         *
         * @return A reactive stream with attendee's photo URL.
         */
        Maybe<String> observeCompany();

        /**
         * Loads a list of currently available tabs.
         *
         * @return A reactive stream with a list of available tabs.
         */
        Observable<List<ContactTab>> loadTabs();

        /**
         * Observes whether an alert about opening one's own contact must be shown.
         *
         * @return A reactive stream with changes.
         */
        Observable<Boolean> favoriteChanges();

        /**
         * Tracks opening a new attendee's tab.
         *
         * @param tabType A type of the newly opened tab.
         * @param name    An attendee's name.
         */
        void trackTabOpened(ContactTab.Type tabType, String name);
    }

    /**
     * Its result is what ContactView.onBackPressed returns.
     */
    interface BackHandler {
        boolean canGoBack();
    }

    /**
     * Every subscription made in attach is held until detach.
     */
    interface ContactPresenter {
        /**
         * Attaches a presenter to a screen.
         *
         * @param screen A screen to attach to.
         */
        void attach(ContactScreen screen);

        /**
         * Detaches an attached screen.
         */
        void detach();

        /**
         * Toggles a favorite state.
         *
         * @param favorite A new favorite state.
         */
        void toggleFavorite(boolean favorite);

        /**
         * Handles pressing Back button.
         */
        boolean handleBack();

        /**
         * Reports a selected tab to analytics.
         *
         * @param tabType A selected tab type.
         */
        void selectTab(ContactTab.Type tabType);
    }

    /**
     * Implemented by ContactView. The presenter calls these methods after switching to the
     * scheduler it delivers results on.
     */
    interface ContactScreen {
        /**
         * Shows a contact title.
         *
         * @param title A title to show.
         */
        void showTitle(String title);

        /**
         * Shows a contact image.
         *
         * @param url An image URL.
         */
        void showImage(String url);

        /**
         * Shows header data.
         *
         * @param headerData Header data to show.
         */
        void showHeaderData(HeaderData headerData);

        /**
         * Updates the checked state of the favorite toolbar button.
         *
         * @param isFavorite Whether to show the button in favorite state or not.
         */
        void showFavoriteButton(boolean isFavorite);

        /**
         * Shows tabs for the screen and a selected one.
         *
         * @param tabs            Tabs to show.
         * @param initialTabIndex An index of a tab which must be preselected.
         */
        void showTabs(List<ContactTab> tabs, int initialTabIndex);

        /**
         * Shows an error dialog.
         *
         * @param message A message to show in dialog.
         */
        void showError(@StringRes int message);

        /**
         * Uses the pager's current page, so tabs must have been shown first.
         */
        ContactTab.Type getCurrentTabType();
    }

    /**
     * Photo URL and names may be null. The name parts are joined by ContactNameFormatter for the
     * title.
     */
    interface HeaderData {
        String getPhotoUrl();

        boolean isFavorite();

        String getJobTitle();

        String getCompany();

        String getFirstName();

        String getLastName();
    }

    /**
     * setFavorite is called from the toolbar toggle. observeFavorite drives the button's checked
     * state.
     */
    interface FavoriteStore {
        Observable<Boolean> observeFavorite();

        io.reactivex.Completable setFavorite(boolean isFavorite);
    }

    /**
     * Declared for joining a chat with the contact.
     */
    interface ChatJoiner {
        io.reactivex.Completable join();
    }
}
