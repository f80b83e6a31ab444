package com.allenex.eventicious.ui.terms;

/**
 * Opens the events list through the router when invoked and holds no other state.
 */
final class OpenEventsAction implements io.reactivex.b.a {

    private final TermsContract.TermsRouter router;

    private OpenEventsAction(final TermsContract.TermsRouter router) {
        this.router = router;
    }

    static io.reactivex.b.a create(final TermsContract.TermsRouter router) {
        return new OpenEventsAction(router);
    }

    @Override
    public void a() {
        router.openEvents();
    }
}
