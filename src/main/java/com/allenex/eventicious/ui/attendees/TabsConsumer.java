package com.allenex.eventicious.ui.attendees;

import com.allenex.eventicious.ui.pager.PagerContract;

import io.reactivex.b.g;

import java.util.List;

/**
 * Hands each emitted value to the view as its tab list.
 */
final class TabsConsumer implements g {

    private final PagerContract.PagerTabsView view;

    private TabsConsumer(final PagerContract.PagerTabsView view) {
        this.view = view;
    }

    static g create(final PagerContract.PagerTabsView view) {
        return new TabsConsumer(view);
    }

    @Override
    public void b(final Object tabs) {
        // Unchecked cast. A value that is not a List throws ClassCastException here.
        view.setTabs((List) tabs);
    }
}
