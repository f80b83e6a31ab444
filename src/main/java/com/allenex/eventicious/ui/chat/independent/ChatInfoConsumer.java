/*
 * Forwards each received value to the screen's setChatInfo after casting it to ChatInfo, so a
 * value of any other type throws ClassCastException. Instances come only from create.
 */
package com.allenex.eventicious.ui.chat.independent;

final class ChatInfoConsumer implements io.reactivex.functions.Consumer {

    private final IndependentChatContract.IndependentChatScreen view;

    private ChatInfoConsumer(IndependentChatContract.IndependentChatScreen view) {
        this.view = view;
    }

    static io.reactivex.functions.Consumer create(IndependentChatContract.IndependentChatScreen view) {
        return new ChatInfoConsumer(view);
    }

    @Override
    public void accept(final Object o) {
        this.view.setChatInfo((ChatInfo) o);
    }
}
