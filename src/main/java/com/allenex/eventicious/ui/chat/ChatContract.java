package com.allenex.eventicious.ui.chat;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contracts between the chat list screen, its presenter, its navigator and its item source.
 */
interface ChatContract {

    /**
     * Screen transitions the chat presenter can request. Callers pass plain ids and a display
     * name, not loaded entities.
     */
    interface Navigator {

        /**
         * Goes back.
         *
         * @return True, if possible. False otherwise.
         */
        boolean goBack();

        /**
         * Opens a menu.
         */
        void openMenu();

        /**
         * Opens an attendee's contact screen.
         *
         * @param eventId    The event id.
         * @param attendeeId The user id.
         * @param alias      The name.
         */
        void openContact(long eventId, long attendeeId, String alias);
    }

    /**
     * Drives the chat list view. openSearch and toggleSearch change the state that isSearchOpen
     * reports.
     */
    interface ChatPresenter {

        /**
         * Attaches the chat view.
         *
         * @param view The view.
         */
        void attachView(ChatView view);

        /**
         * detaches the view.
         */
        void detach();

        /**
         * Sets the chat list filter.
         *
         * @param filter The list filter.
         */
        void setFilter(ChatListItem filter);

        /**
         * Opens search mode.
         */
        void openSearch();

        /**
         * Toggles the search mode.
         */
        void toggleSearch();

        /**
         * Checks if the search mode is enabled.
         *
         * @return True, if the search mode is enabled. False otherwise.
         */
        boolean isSearchOpen();
    }

    /**
     * Passive chat list screen. It renders what the presenter passes in and reports its search and
     * animation state back.
     */
    interface ChatView {

        /**
         * Checks if the search widget is visible.
         *
         * @return True, if search view is visible. False otherwise.
         */
        boolean isSearchVisible();

        /**
         * Shows the search widget.
         */
        void showSearch();

        /**
         * Hides the search widget.
         */
        void hideSearch();

        /**
         * Shows chat list.
         *
         * @param items  The list of chat preview items.
         * @param update The adapter update.
         */
        void showChats(List<com.minyushov.android.adapter2recyclerx.d> items,
                com.minyushov.android.adapter2recyclerx.a.b update);

        /**
         * Shows a placeholder for empty lists.
         */
        void showEmptyPlaceholder();

        /**
         * An animation is being in process.
         *
         * @return True, if the view is animating now. False otherwise.
         */
        boolean isAnimationInProcess();
    }

    /**
     * Supplies chat preview items as a reactive stream rather than as a one-off list.
     */
    interface ChatItemsSource {

        /**
         * The chat preview item list.
         *
         * @return The chat preview item list.
         */
        Observable<com.minyushov.android.adapter2recyclerx.c> items();
    }
}
