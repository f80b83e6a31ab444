package com.allenex.eventicious.ui.contacts;

import android.support.design.widget.TabLayout;

import io.reactivex.b.g;

/**
 * Writes each emitted value to the tab as its text. Values must be CharSequence or the cast fails.
 */
final class TabTextConsumer implements g {
    private final TabLayout.Tab tab;

    private TabTextConsumer(final TabLayout.Tab tab) {
        this.tab = tab;
    }

    static g forTab(final TabLayout.Tab tab) {
        return new TabTextConsumer(tab);
    }

    @Override
    public void b(final Object o) {
        tab.setText((CharSequence) o);
    }
}
