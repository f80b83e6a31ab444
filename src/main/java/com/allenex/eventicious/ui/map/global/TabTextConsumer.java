/*
 * Writes each received item into a tab as its text. The item is cast to CharSequence, so any other
 * type throws ClassCastException.
 */
package com.allenex.eventicious.ui.map.global;

import android.support.design.widget.TabLayout;

import io.reactivex.functions.Consumer;

final class TabTextConsumer implements Consumer {

    private final TabLayout.Tab tab;

    private TabTextConsumer(final TabLayout.Tab tab) {
        this.tab = tab;
    }

    static Consumer of(final TabLayout.Tab item) {
        return new TabTextConsumer(item);
    }

    @Override
    public void accept(final Object text) {
        tab.setText((CharSequence) text);

    }
}
