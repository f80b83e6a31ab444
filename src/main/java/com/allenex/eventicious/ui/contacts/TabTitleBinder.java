package com.allenex.eventicious.ui.contacts;

import android.support.design.widget.TabLayout;

import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.pager.TabSelectionHelper;

import io.reactivex.disposables.a;
import io.reactivex.internal.functions.Functions;

/**
 * Binds the tab's text to the source's title stream instead of drawing a badge.
 */
public class TabTitleBinder implements PagerTab.TabBadgePresenter {
    private final PagerTab.BadgeSource titleSource;

    private final a disposables = new a();

    public TabTitleBinder(final PagerTab.BadgeSource titleSource) {
        this.titleSource = titleSource;
    }

    /**
     * Nothing to do here: titles go straight to the tab in bindTab.
     */
    @Override
    public void attach(final PagerTab.TabBadgeView badgeView) {
    }

    @Override
    public void bindTab(final TabLayout.Tab tab) {
        // Each bind adds its subscription to disposables, the same container detach acts on.
        disposables.a(titleSource.getBadgeClears()
                .a(TabTextConsumer.forTab(tab), Functions.b()));
    }

    @Override
    public void detach() {
        disposables.a();
    }

    @Override
    public void onSelectionChanged(final boolean selected) {
        TabSelectionHelper.notifySelection(this, selected);
    }
}
