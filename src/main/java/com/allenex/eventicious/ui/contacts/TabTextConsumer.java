/*
 * Rx consumer that sets each emitted value as the text of one TabLayout tab. It is created only
 * through forTab.
 */
package com.allenex.eventicious.ui.contacts;

import android.support.design.widget.TabLayout;

import io.reactivex.functions.Consumer;

final class TabTextConsumer implements Consumer {
    private final TabLayout.Tab tab;

    private TabTextConsumer(final TabLayout.Tab tab) {
        this.tab = tab;
    }

    static Consumer forTab(final TabLayout.Tab tab) {
        return new TabTextConsumer(tab);
    }

    @Override
    public void accept(final Object o) {
        // Each value must be a CharSequence; anything else throws ClassCastException inside the
        // subscription.
        tab.setText((CharSequence) o);
    }
}
