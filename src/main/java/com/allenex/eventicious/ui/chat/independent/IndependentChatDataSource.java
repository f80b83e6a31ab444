/*
 * Model for the standalone chat screen built around one fixed ChatInfo. Chat info is emitted
 * unchanged, branding is looked up in the event store, and each screen view is reported to the
 * analytics tracker under the chat's title.
 */
package com.allenex.eventicious.ui.chat.independent;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;

import io.reactivex.Single;

class IndependentChatDataSource implements IndependentChatContract.IndependentChatModel {

    private final AnalyticsTracker analytics;
    private final ChatInfo chatInfo;
    private final EventDataStore.EventInfoDao eventStore;

    IndependentChatDataSource(
            final ChatInfo chatInfo,
            final EventDataStore.EventInfoDao chatInfoDao,
            final AnalyticsTracker analytics) {

        this.chatInfo = chatInfo;
        this.eventStore = chatInfoDao;
        this.analytics = analytics;
    }

    @Override
    public Single<ChatInfo> observeChatInfo() {
        return Single.just(this.chatInfo);
    }

    @Override
    public Single<ConferenceBranding> observeBranding() {
        // Looks up the event record by the chat's id and maps its fields into a branding. If
        // nothing is found, toSingle emits a default branding with null URLs, an empty title and
        // color -1.
        return this.eventStore.findById(this.chatInfo.getChatId())
                              .map(eventInfo ->
                                      new ConferenceBranding(
                                              eventInfo.getWebsite(),
                                              eventInfo.getSubtitle(),
                                              eventInfo.getLogoUrl(),
                                              eventInfo.getSecondaryColor().getColor()))

                              .toSingle(new ConferenceBranding(null, null, "", -1));
    }

    @Override
    public void logScreen() {
        // For a chat titled Lobby, the tracked screen name is Attendee Chat: "Lobby", with the
        // quotes kept.
        this.analytics.trackScreen(String.format("Attendee Chat: \"%s\"", chatInfo.getTitle()));
    }

}
