/*
 * Wraps a navigator in an RxJava Action that opens the personal info screen; used when tickets are
 * open and the Advertisement2 has a name.
 */
package com.allenex.eventicious.ui.event;


import io.reactivex.functions.Action;

/**
 * Opens the personal info screen through the navigator.
 */
final class ShowAction implements Action {
    private final Event.EventNavigator view;

    private ShowAction(final Event.EventNavigator view) {
        this.view = view;
    }

    static Action create(final Event.EventNavigator view) {
        return new ShowAction(view);
    }

    @Override
    public void run() {
        view.openPersonalInfo();
    }
}
