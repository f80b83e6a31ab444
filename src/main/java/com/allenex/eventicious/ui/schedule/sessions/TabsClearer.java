/*
 * Runnable that removes every tab from its TabLayout; SessionsView hands it to the slide-out
 * animation of the group tabs.
 */
package com.allenex.eventicious.ui.schedule.sessions;

import android.support.design.widget.TabLayout;

final class TabsClearer implements Runnable {

    private final TabLayout layout;

    private TabsClearer(final TabLayout layout) {
        this.layout = layout;
    }

    static Runnable createClearTabsTask(final TabLayout layout) {
        return new TabsClearer(layout);
    }

    @Override
    public void run() {
        layout.removeAllTabs();
    }

}
