/*
 * Keeps a tab's text in step with the indoor title stream. bindTab subscribes the tab, and detach
 * disposes the subscriptions. Errors go to an empty consumer, so a failed stream stops updating
 * and leaves the last text in place.
 */
package com.allenex.eventicious.ui.map.indoor;

import android.support.design.widget.TabLayout;

import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.pager.TabSelectionHelper;

import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.CompositeDisposable;

final class IndoorTabPresenter implements PagerTab.TabBadgePresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PagerTab.BadgeSource titleSource;

    IndoorTabPresenter(final PagerTab.BadgeSource titleSource) {
        this.titleSource = titleSource;
    }

    @Override
    public void attach(final PagerTab.TabBadgeView view) {
        // do nothing
    }

    @Override
    public void bindTab(final TabLayout.Tab item) {
        // Each call adds another subscription, so bindTab should be paired with detach to avoid
        // two streams updating one tab.
        this.disposables.add(titleSource.getBadgeClears().subscribe(IndoorTabTextConsumer.of(item), Functions.emptyConsumer()));
    }

    @Override
    public void detach() {
        // The container stays usable after clear, so the tab can be bound again later.
        this.disposables.clear();
    }

    @Override
    public void onSelectionChanged(final boolean selection) {
        TabSelectionHelper.notifySelection(this, selection);
    }
}
