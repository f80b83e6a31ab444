package com.allenex.eventicious.ui.chat.independent;

import io.reactivex.disposables.a;

/**
 * Connects the model to the attached screen. Subscriptions made in attach are collected in one
 * container.
 */
class IndependentChatPresenterImpl implements IndependentChatContract.IndependentChatPresenter {

    private final a disposables = new a();
    private final IndependentChatContract.IndependentChatModel model;

    IndependentChatPresenterImpl(IndependentChatContract.IndependentChatModel model) {
        this.model = model;
    }

    /**
     * Pairs with detach, which the view calls from onViewDisappeared.
     */
    @Override
    public void attach(IndependentChatContract.IndependentChatScreen view) {
        this.disposables.a(model.observeChatInfo()
                                .b(io.reactivex.f.a.b())
                                .a(io.reactivex.a.b.a.a())
                                .e(ChatInfoConsumer.create(view)));

        this.disposables.a(model.observeBranding()
                                .b(io.reactivex.f.a.b())
                                .a(io.reactivex.a.b.a.a())
                                .e(ConferenceBrandingConsumer.create(view)));

        // Logs the screen on every attach, so each reappearance is tracked again.
        this.model.logScreen();
    }

    @Override
    public void detach() {
        this.disposables.a();
    }
}
