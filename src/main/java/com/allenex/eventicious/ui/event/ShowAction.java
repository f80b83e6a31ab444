package com.allenex.eventicious.ui.event;

/**
 * Opens the personal info screen through the navigator.
 */
final class ShowAction implements io.reactivex.b.a {
    /**
     * Holds only the navigator; each run opens the personal info screen once.
     */
    private final Event.EventNavigator view;

    private ShowAction(final Event.EventNavigator view) {
        this.view = view;
    }

    static io.reactivex.b.a create(final Event.EventNavigator view) {
        return new ShowAction(view);
    }

    @Override
    public void a() {
        view.openPersonalInfo();
    }
}
