/*
 * Passes each received value to the screen's setBranding after casting it to ConferenceBranding,
 * so a value of another type throws ClassCastException. The static create method is the only way
 * to build one.
 */
package com.allenex.eventicious.ui.chat.independent;

final class ConferenceBrandingConsumer implements io.reactivex.functions.Consumer {

    private final IndependentChatContract.IndependentChatScreen view;

    private ConferenceBrandingConsumer(IndependentChatContract.IndependentChatScreen view) {
        this.view = view;
    }

    static io.reactivex.functions.Consumer create(IndependentChatContract.IndependentChatScreen view) {
        return new ConferenceBrandingConsumer(view);
    }

    @Override
    public void accept(final Object o) {
        this.view.setBranding((ConferenceBranding) o);
    }
}
