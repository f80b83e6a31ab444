package com.allenex.eventicious.ui.terms;

import com.allenex.eventicious.Color;

/**
 * Adapts the screen's setColor; every item must be a Color or the cast throws.
 */
final class ColorConsumer implements io.reactivex.b.g {

    private final TermsContract.TermsScreen view;

    private ColorConsumer(final TermsContract.TermsScreen view) {
        this.view = view;
    }

    static io.reactivex.b.g create(final TermsContract.TermsScreen view) {
        return new ColorConsumer(view);
    }

    @Override
    public void b(final Object color) {
        view.setColor((Color) color);
    }
}
