/*
 * Wraps a SearchInputBackground in an RxJava Action whose run calls highlight, so the call can be
 * passed to any Rx hook that takes an Action.
 */
package com.allenex.eventicious.ui.events;


import io.reactivex.functions.Action;

final class HideBackgroundAction implements Action {
    private final SearchInputBackground background;

    private HideBackgroundAction(SearchInputBackground background) {
        this.background = background;
    }

    static Action of(SearchInputBackground background) {
        return new HideBackgroundAction(background);
    }

    @Override
    public void run() {
        background.highlight();
    }
}
