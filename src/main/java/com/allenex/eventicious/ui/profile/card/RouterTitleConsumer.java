/*
 * Raw Consumer that opens each emitted URL, cast to String, through the router's openUrl;
 * onPolicyClicked subscribes it to the model's policy link, so every emission opens the link
 * again.
 */
package com.allenex.eventicious.ui.profile.card;

import io.reactivex.functions.Consumer;

final class RouterTitleConsumer implements Consumer {
    private final ProfileCardContract.Router router;

    private RouterTitleConsumer(final ProfileCardContract.Router router) {
        this.router = router;
    }

    static Consumer create(final ProfileCardContract.Router router) {
        return new RouterTitleConsumer(router);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object url) {
        router.openUrl((String) url);
    }
}
