package com.allenex.eventicious.ui.event;

/**
 * Opens the menu through the navigator.
 */
final class HideAction implements io.reactivex.b.a {
    /**
     * Holds only the navigator; each run opens the menu, the same as CloseAction.
     */
    private final Event.EventNavigator view;

    private HideAction(final Event.EventNavigator view) {
        this.view = view;
    }

    static io.reactivex.b.a create(final Event.EventNavigator view) {
        return new HideAction(view);
    }

    @Override
    public void a() {
        view.openMenu();
    }
}
