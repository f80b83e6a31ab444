/*
 * Adapts a menu view into an RxJava consumer that passes each closeable flag to the view's
 * setCloseable; the presenter subscribes it to its distinct closeable stream.
 */
package com.allenex.eventicious.ui.menu;

import io.reactivex.functions.Consumer;

final class CloseableConsumer implements Consumer<Boolean> {

    private final MenuContract.MenuView2 view;

    private CloseableConsumer(final MenuContract.MenuView2 view) {
        this.view = view;
    }

    static Consumer<Boolean> create(final MenuContract.MenuView2 view) {
        return new CloseableConsumer(view);
    }

    @Override
    public void accept(Boolean isCloseable) {
        view.setCloseable(isCloseable);
    }
}
