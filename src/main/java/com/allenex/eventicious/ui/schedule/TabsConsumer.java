/*
 * Forwards each value to the view's setTabs as a raw List. Any T that is not a List fails with a
 * ClassCastException at the cast.
 */
package com.allenex.eventicious.ui.schedule;

import com.allenex.eventicious.ui.pager.PagerContract;

import io.reactivex.functions.Consumer;

import java.util.List;

final class TabsConsumer<T> implements Consumer<T> {
    private final PagerContract.PagerTabsView view;

    private TabsConsumer(PagerContract.PagerTabsView view) {
        this.view = view;
    }

    static <T> Consumer<T> create(PagerContract.PagerTabsView view) {
        return new TabsConsumer<>(view);
    }

    @Override
    public void accept(final T t) {
        view.setTabs((List) t);
    }
}
