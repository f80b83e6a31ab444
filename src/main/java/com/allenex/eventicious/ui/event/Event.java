/*
 * Groups the event details screen's contracts. EventScreen is the view, EventPresenter receives
 * its lifecycle and clicks, EventInteractor provides the event data and actions, and
 * EventNavigator moves to other screens. EventView implements EventScreen, and EventRouter
 * implements EventNavigator.
 */
package com.allenex.eventicious.ui.event;

import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.services.richtext.HtmlStyle;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Contract of the event details screen.
 */
interface Event {

    /**
     * The buttons the screen can offer.
     */
    enum ButtonState {
        /**
         * Each state maps to one button; setButtonStates shows exactly the buttons whose states
         * are in the list it gets.
         */
        OPEN,
        BUY,
        GOING
    }

    interface EventScreen {
        void showProgress();

        void hideProgress();

        void showError(int message);

        void showSubscribeDialog();

        void showEvent(EventInfo info);

        void setButtonStates(List<ButtonState> states);

        void showRichDescription(CharSequence description);
    }

    interface EventPresenter {
        /**
         * EventView calls this after it is attached to the window and calls onDetached before it
         * is removed.
         */
        void attachView(EventScreen view);

        void onDetached();

        /**
         * EventView passes the HTML description and a style built from its description TextView;
         * the rendered text is displayed through EventScreen.showRichDescription.
         */
        void loadRichDescription(String description, HtmlStyle style);

        void onButtonClicked(ButtonState state);

        void onSubscribeDeclined();

        void onSubscribeConfirmed();

        /**
         * EventView returns this value as its own back-press result.
         */
        boolean onBackPressed();
    }

    interface EventInteractor {
        Maybe<EventInfo> getEventInfo();

        Single<CharSequence> renderDescription(String description, HtmlStyle style);

        /**
         * Makes the event the current one.
         */
        Completable getPrimaryAction();

        Single<Boolean> observeGoing();

        Maybe<Advertisement2> observeEventUpdates();

        /**
         * Saves the event's data for the current locale.
         */
        Completable getSecondaryAction();

        Single<Boolean> observeSubscribed();

        Single<Boolean> observeTicketsAvailable();

        void onSubscribeRequested();

        void onTicketsRequested();
    }

    interface EventNavigator {
        void openMenu();

        void openPersonalInfo();

        void openWelcome();

        void openRegistration(String url);

        /**
         * EventRouter returns Flow's goBack result, which is false when there is no earlier screen
         * to go back to.
         */
        boolean goBack();
    }
}
