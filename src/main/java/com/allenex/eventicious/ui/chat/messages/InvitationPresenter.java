/*
 * Presenter for the chat invitation panel: it shows typing progress while attached and turns
 * accept and decline actions into room calls. attachView opens the typing subscription and
 * detachView clears it. Accept and decline are not tracked and finish even after detach. After a
 * successful accept, the input request callback is called; errors map to a network or a general
 * API message.
 */
package com.allenex.eventicious.ui.chat.messages;

import android.support.annotation.Nullable;

import com.allenex.eventicious.services.chats.ChatConnectionException;
import com.allenex.eventicious.services.chats.Chats;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public final class InvitationPresenter implements InvitationContract.InvitationPresenter {

    @Nullable
    private InvitationContract.InvitationView view;

    @Nullable
    private InvitationContract.InputRequestCallback inputRequestCallback;

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private final Chats.ChatRoomActions chatsService;

    public InvitationPresenter(Chats.ChatRoomActions chatsService) {
        this.chatsService = chatsService;
    }

    @Override
    public void attachView(InvitationContract.InvitationView view) {
        this.view = view;

        subscriptions.add(
                chatsService.observeTyping()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isTyping -> {
                            if (isTyping) {
                                view.showProgress();
                            } else {
                                view.hideProgress();
                            }
                        })
        );
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void setInputRequestCallback(InvitationContract.InputRequestCallback inputRequestCallback) {
        this.inputRequestCallback = inputRequestCallback;
    }

    /**
     * Accepting marks all messages read; on completion onInvitationLoaded calls the input callback
     * if one is set.
     */
    @Override
    public void acceptInvitation() {
        chatsService.markAllRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInvitationLoaded, this::showError);
    }

    /**
     * Declining clears the room history; success needs nothing further here.
     */
    @Override
    public void declineInvitation() {
        chatsService.clearHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.EMPTY_ACTION, this::showError);
    }

    private void onInvitationLoaded() {
        if (inputRequestCallback != null) {
            inputRequestCallback.onInputRequested();
        }
    }

    /**
     * ChatConnectionException shows the network error and every other throwable shows the API
     * error; errors after detach are dropped.
     */
    private void showError(Throwable throwable) {
        if (view != null) {
            if (throwable instanceof ChatConnectionException) {
                view.showError(R.string.error_network);
            } else {
                view.showError(R.string.error_api);
            }
        }
    }
}
