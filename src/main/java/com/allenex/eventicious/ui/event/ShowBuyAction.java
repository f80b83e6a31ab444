/*
 * Wraps a navigator in an RxJava Action that opens the welcome screen; used when an Advertisement2
 * arrived but no buy option applies.
 */
package com.allenex.eventicious.ui.event;


import io.reactivex.functions.Action;

/**
 * Opens the welcome screen through the navigator.
 */
final class ShowBuyAction implements Action {
    private final Event.EventNavigator view;

    private ShowBuyAction(final Event.EventNavigator view) {
        this.view = view;
    }

    static Action create(final Event.EventNavigator view) {
        return new ShowBuyAction(view);
    }

    @Override
    public void run() {
        view.openWelcome();
    }
}
