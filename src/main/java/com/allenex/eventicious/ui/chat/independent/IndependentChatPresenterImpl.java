/*
 * Presenter that pushes the model's chat info and branding to an attached screen and logs the
 * screen view. Both subscriptions are kept in one CompositeDisposable, so detach ends them and a
 * later attach can start them again.
 */
package com.allenex.eventicious.ui.chat.independent;

import io.reactivex.disposables.CompositeDisposable;

class IndependentChatPresenterImpl implements IndependentChatContract.IndependentChatPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final IndependentChatContract.IndependentChatModel model;

    IndependentChatPresenterImpl(IndependentChatContract.IndependentChatModel model) {
        this.model = model;
    }

    @Override
    public void attach(IndependentChatContract.IndependentChatScreen view) {
        // Both loads run on the io scheduler and deliver on the Android main thread, because the
        // consumers update views directly.
        this.disposables.add(model.observeChatInfo()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(ChatInfoConsumer.create(view)));

        this.disposables.add(model.observeBranding()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(ConferenceBrandingConsumer.create(view)));

        // Runs on the calling thread right after both loads are started, without waiting for them
        // to finish.
        this.model.logScreen();
    }

    @Override
    public void detach() {
        // clear disposes the current subscriptions but leaves the container usable. After dispose,
        // anything added later would be disposed at once.
        this.disposables.clear();
    }
}
