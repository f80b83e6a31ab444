/*
 * Writes each received item into a tab as its text. The item is cast to CharSequence, so any other
 * type throws ClassCastException.
 */
package com.allenex.eventicious.ui.map.indoor;

import android.support.design.widget.TabLayout;

import io.reactivex.functions.Consumer;

final class IndoorTabTextConsumer implements Consumer {

    private final TabLayout.Tab tab;

    private IndoorTabTextConsumer(final TabLayout.Tab tab) {
        this.tab = tab;
    }

    static Consumer of(final TabLayout.Tab item) {
        return new IndoorTabTextConsumer(item);
    }

    @Override
    public void accept(final Object text) {
        tab.setText((CharSequence) text);
    }
}
