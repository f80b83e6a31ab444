/*
 * Wraps a navigator in an RxJava Action that opens the menu. The open flow uses it when the event
 * is accessible, no Advertisement2 arrives and the user is not subscribed.
 */
package com.allenex.eventicious.ui.event;


import io.reactivex.functions.Action;

/**
 * Opens the menu through the navigator.
 */
final class CloseAction implements Action {
    private final Event.EventNavigator view;

    private CloseAction(final Event.EventNavigator view) {
        this.view = view;
    }

    static Action create(final Event.EventNavigator view) {
        return new CloseAction(view);
    }

    @Override
    public void run() {
        view.openMenu();
    }
}
