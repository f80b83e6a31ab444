/*
 * Adapter that receives the tab list built in AttendeesPresenter and forwards it to the pager
 * view's setTabs.
 */
package com.allenex.eventicious.ui.attendees;

import com.allenex.eventicious.ui.pager.PagerContract;

import io.reactivex.functions.Consumer;

import java.util.List;

final class TabsConsumer implements Consumer {

    private final PagerContract.PagerTabsView view;

    private TabsConsumer(final PagerContract.PagerTabsView view) {
        this.view = view;
    }

    static Consumer create(final PagerContract.PagerTabsView view) {
        return new TabsConsumer(view);
    }

    @Override
    public void accept(final Object tabs) {
        // The cast assumes every emitted item is a List, which holds for the stream
        // AttendeesPresenter builds.
        view.setTabs((List) tabs);
    }
}
