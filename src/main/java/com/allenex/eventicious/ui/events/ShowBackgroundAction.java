/*
 * Wraps a SearchInputBackground in an RxJava Action whose run calls unhighlight, so the call can
 * be scheduled as a step in an Rx chain.
 */
package com.allenex.eventicious.ui.events;


import io.reactivex.functions.Action;

final class ShowBackgroundAction implements Action {
    private final SearchInputBackground background;

    private ShowBackgroundAction(SearchInputBackground background) {
        this.background = background;
    }

    static Action of(SearchInputBackground background) {
        return new ShowBackgroundAction(background);
    }

    @Override
    public void run() {
        background.unhighlight();
    }
}
