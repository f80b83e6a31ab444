/*
 * Keeps a TabLayout tab's text in step with a BadgeSource. bindTab subscribes to the source's
 * getBadgeClears stream and writes each value into the tab. Every subscription goes into one
 * CompositeDisposable, which detach clears. attach ignores the badge view.
 */
package com.allenex.eventicious.ui.contacts;

import android.support.design.widget.TabLayout;

import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.pager.TabSelectionHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

public class TabTitleBinder implements PagerTab.TabBadgePresenter {
    private final PagerTab.BadgeSource titleSource;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public TabTitleBinder(final PagerTab.BadgeSource titleSource) {
        this.titleSource = titleSource;
    }

    @Override
    public void attach(final PagerTab.TabBadgeView badgeView) {
    }

    @Override
    public void bindTab(final TabLayout.Tab tab) {
        // Each call adds another subscription, so binding the same tab twice updates it twice.
        // Stream errors go to an empty consumer and are dropped.
        disposables.add(titleSource.getBadgeClears()
                .subscribe(TabTextConsumer.forTab(tab), Functions.emptyConsumer()));
    }

    @Override
    public void detach() {
        // clear disposes all tab subscriptions but leaves the composite usable, so bindTab can be
        // called again after detach.
        disposables.clear();
    }

    @Override
    public void onSelectionChanged(final boolean selected) {
        TabSelectionHelper.notifySelection(this, selected);
    }
}
