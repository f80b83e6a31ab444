/*
 * Defines the standalone chat screen's roles: the presenter attaches to and detaches from a
 * screen, the screen receives chat info and branding, and the model supplies both as Singles and
 * logs the screen.
 */
package com.allenex.eventicious.ui.chat.independent;

import io.reactivex.Single;

public interface IndependentChatContract {

    interface IndependentChatPresenter {
        void attach(final IndependentChatContract.IndependentChatScreen view);

        void detach();
    }

    interface IndependentChatScreen {
        void setChatInfo(final ChatInfo chatInfo);

        void setBranding(final ConferenceBranding chatInfo);
    }

    interface IndependentChatModel {
        Single<ChatInfo> observeChatInfo();

        Single<ConferenceBranding> observeBranding();

        void logScreen();
    }

}
