/*
 * Groups the contracts of the search feature. The presenter receives view lifecycle and query
 * events, the interactor searches attendee records by tokens and stores favorites, and the screen
 * exposes the text, clear button, list adapter and placeholder that the presenter drives.
 */
package com.allenex.eventicious.ui.search;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Collection;
import java.util.Iterator;

public interface Search {
    /**
     * Presenter for search
     */
    interface SearchPresenter {
        void attachView(SearchScreen view);

        void start();

        void detachView();

        void onQueryChanged(String query);

        // Clear query and other information
        void clearQuery();

        /**
         * Returns whether the back press was consumed; SearchView.onBackPressed passes this result
         * on unchanged.
         */
        boolean onBackPressed();
    }

    interface SearchInteractor {
        /**
         * Takes the query as a collection of tokens rather than as a raw string.
         */
        Observable<Iterator<EventDataStore.AttendeeDao.AttendeeRecord>> searchItems(Collection<String> tokens);

        void setFavorite(EventDataStore.AttendeeDao.AttendeeRecord record, boolean isFavorite);

        /**
         * Unlike setFavorite, which returns nothing, this returns a Completable, so callers can
         * observe when the save finishes or fails.
         */
        Completable saveFavorite(EventDataStore.AttendeeDao.AttendeeRecord record, boolean isFavorite);

        void dispose();
    }

    /**
     * Screen for Search
     */
    interface SearchScreen {
        void setText(String text);

        @SuppressWarnings({"UnusedDeclaration"})
        void setClearVisible(boolean isVisible);

        void setAdapter(RecyclerView.Adapter<?> adapter);

        void setPlaceholderText(@StringRes int textRes);

        void setPlaceholderVisibility(boolean isVisible);

        void hideKeyboard();
    }

    enum Type {
        SPEAKER, ATTENDEE, CHAT_ATTENDEE
    }

    interface ItemSelector {
        boolean isSelectionMode();

        void onItemSelected(EventDataStore.AttendeeDao.AttendeeRecord item);
    }
}
