/*
 * Presenter that passes each user action straight to the navigator: a navigation click opens the
 * menu, back delegates to goBack, and search calls clearState. The tabs view is stored between
 * attach and detach but is never read here. The event source is kept only for subclasses, through
 * getEventSource.
 */
package com.allenex.eventicious.ui.pager;

public class PagerPresenterImpl implements PagerContract.PagerPresenter {

    private final PagerContract.PagerNavigator navigator;
    private final PagerContract.EventFilterSource eventSource;

    private PagerContract.PagerTabsView tabsView;

    public PagerPresenterImpl(PagerContract.EventFilterSource eventSource, PagerContract.PagerNavigator navigator) {
        this.eventSource = eventSource;
        this.navigator = navigator;
    }

    @Override
    public void attach(PagerContract.PagerTabsView tabsView) {
        this.tabsView = tabsView;
    }

    @Override
    public void detach() {
        this.tabsView = null;
    }

    @Override
    public void onNavigationClick() {
        navigator.openMenu();
    }

    @Override
    public boolean onBackPressed() {
        return navigator.goBack();
    }

    @Override
    public void openSearch() {
        navigator.clearState();
    }

    protected PagerContract.EventFilterSource getEventSource() {
        return eventSource;
    }
}
