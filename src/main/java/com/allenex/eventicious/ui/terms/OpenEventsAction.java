/*
 * Wraps the router's openEvents call as an RxJava Action, which the presenter uses as the
 * completion handler when the acceptance result is empty.
 */
package com.allenex.eventicious.ui.terms;


import io.reactivex.functions.Action;

final class OpenEventsAction implements Action {

    private final TermsContract.TermsRouter router;

    private OpenEventsAction(final TermsContract.TermsRouter router) {
        this.router = router;
    }

    static Action create(final TermsContract.TermsRouter router) {
        return new OpenEventsAction(router);
    }

    @Override
    public void run() {
        router.openEvents();
    }
}
