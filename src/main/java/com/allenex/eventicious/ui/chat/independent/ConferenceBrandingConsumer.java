package com.allenex.eventicious.ui.chat.independent;

/**
 * Passes values to setBranding. The object given to b must be a ConferenceBranding, or the cast
 * throws ClassCastException.
 */
final class ConferenceBrandingConsumer implements io.reactivex.b.g {

    private final IndependentChatContract.IndependentChatScreen view;

    private ConferenceBrandingConsumer(IndependentChatContract.IndependentChatScreen view) {
        this.view = view;
    }

    static io.reactivex.b.g create(IndependentChatContract.IndependentChatScreen view) {
        return new ConferenceBrandingConsumer(view);
    }

    @Override
    public void b(final Object o) {
        this.view.setBranding((ConferenceBranding) o);
    }
}
