/*
 * Wraps a navigator in an RxJava Action that opens the menu; the open flow uses it when the event
 * is neither accessible nor subscribed.
 */
package com.allenex.eventicious.ui.event;


import io.reactivex.functions.Action;

/**
 * Opens the menu through the navigator.
 */
final class HideAction implements Action {
    private final Event.EventNavigator view;

    private HideAction(final Event.EventNavigator view) {
        this.view = view;
    }

    static Action create(final Event.EventNavigator view) {
        return new HideAction(view);
    }

    @Override
    public void run() {
        view.openMenu();
    }
}
