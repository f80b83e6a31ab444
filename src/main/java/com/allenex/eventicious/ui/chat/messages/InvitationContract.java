package com.allenex.eventicious.ui.chat.messages;

import android.support.annotation.StringRes;

/**
 * Contract between the invitation panel and its presenter. The view is attached and detached with
 * the window.
 */
public interface InvitationContract {
    interface InvitationPresenter {
        void attachView(InvitationView view);
        void detachView();

        void acceptInvitation();
        void declineInvitation();

        void setInputRequestCallback(InputRequestCallback callback);
    }

    interface InvitationView {
        void showProgress();
        void hideProgress();

        void showError(@StringRes int messageId);
    }

    /**
     * Lets the presenter ask the host screen to show the message input.
     */
    interface InputRequestCallback {
        void onInputRequested();
    }
}
