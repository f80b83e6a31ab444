package com.allenex.eventicious.ui.map.indoor;

import android.support.design.widget.TabLayout;

import io.reactivex.b.g;

final class IndoorTabTextConsumer implements g {

    private final TabLayout.Tab tab;

    private IndoorTabTextConsumer(final TabLayout.Tab tab) {
        this.tab = tab;
    }

    static g of(final TabLayout.Tab item) {
        return new IndoorTabTextConsumer(item);
    }

    /**
     * Each value must be a CharSequence. It replaces the tab's text.
     */
    @Override
    public void b(final Object text) {
        tab.setText((CharSequence) text);
    }
}
