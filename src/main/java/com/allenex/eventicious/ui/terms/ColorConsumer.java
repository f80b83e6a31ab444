/*
 * Adapts a terms screen into an RxJava consumer that forwards each emitted value to
 * TermsScreen.setColor; the presenter subscribes it to the config color.
 */
package com.allenex.eventicious.ui.terms;

import com.allenex.eventicious.Color;

import io.reactivex.functions.Consumer;

final class ColorConsumer implements Consumer {

    private final TermsContract.TermsScreen view;

    private ColorConsumer(final TermsContract.TermsScreen view) {
        this.view = view;
    }

    static Consumer create(final TermsContract.TermsScreen view) {
        return new ColorConsumer(view);
    }

    @Override
    public void accept(final Object color) {
        view.setColor((Color) color);
    }
}
