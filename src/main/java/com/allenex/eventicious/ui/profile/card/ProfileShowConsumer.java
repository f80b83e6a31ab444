/*
 * Raw Consumer that passes each emitted profile, cast to Advertisement2, to the view's
 * showProfile; the presenter observes on the main thread, so these view updates run there.
 */
package com.allenex.eventicious.ui.profile.card;

import com.allenex.eventicious.db.entities.Advertisement2;

import io.reactivex.functions.Consumer;

final class ProfileShowConsumer implements Consumer {
    private final ProfileCardContract.View2 view;

    private ProfileShowConsumer(final ProfileCardContract.View2 view) {
        this.view = view;
    }

    static Consumer create(final ProfileCardContract.View2 view) {
        return new ProfileShowConsumer(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object profile) {
        view.showProfile((Advertisement2) profile);
    }
}
