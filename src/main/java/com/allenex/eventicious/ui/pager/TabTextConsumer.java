/*
 * Rx consumer that writes each received value into one TabLayout tab's text. Each value is cast to
 * CharSequence, so anything else throws ClassCastException.
 */
package com.allenex.eventicious.ui.pager;

import android.support.design.widget.TabLayout;

final class TabTextConsumer implements io.reactivex.functions.Consumer {

    private final TabLayout.Tab tab;

    private TabTextConsumer(TabLayout.Tab tab) {
        this.tab = tab;
    }

    static io.reactivex.functions.Consumer forTab(TabLayout.Tab tab) {
        return new TabTextConsumer(tab);
    }

    @Override
    public void accept(Object o) {
        tab.setText((CharSequence) o);
    }
}
