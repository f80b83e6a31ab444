/*
 * Bridges an RxJava stream of link strings to the router: each emitted value is cast to String and
 * opened through TermsRouter.openLink.
 */
package com.allenex.eventicious.ui.terms;


import io.reactivex.functions.Consumer;

final class LinkConsumer implements Consumer {

    private final TermsContract.TermsRouter router;

    private LinkConsumer(final TermsContract.TermsRouter router) {
        this.router = router;
    }

    static Consumer create(final TermsContract.TermsRouter router) {
        return new LinkConsumer(router);
    }

    @Override
    public void accept(final Object link) {
        router.openLink((String) link);
    }
}
