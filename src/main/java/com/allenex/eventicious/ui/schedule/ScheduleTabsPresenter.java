/*
 * Pager presenter for the schedule. After the base attach, each events value from the event source
 * becomes two tabs, sessions then favorites. Each new tab list is sent to the view on the main
 * thread, and detach clears that subscription.
 */
package com.allenex.eventicious.ui.schedule;

import com.allenex.eventicious.ui.pager.PagerContract;
import com.allenex.eventicious.ui.pager.PagerPresenterImpl;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.schedule.favorites.FavoritesPageFactory;
import com.allenex.eventicious.ui.schedule.sessions.SessionsTab;

import java.util.ArrayList;
import java.util.List;

final class ScheduleTabsPresenter extends PagerPresenterImpl {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    ScheduleTabsPresenter(PagerContract.EventFilterSource eventSource, PagerContract.PagerNavigator pagerNavigator) {
        super(eventSource, pagerNavigator);
    }

    @Override
    public void attach(final PagerContract.PagerTabsView view) {
        super.attach(view);

        disposables.add(
                getEventSource().getEvents()
                        .map(events -> {
                            // Sized for the two tabs; the order of the adds sets the tab order.
                            final List<PagerTab> tabs = new ArrayList<>(2);
                            tabs.add(new SessionsTab(events));
                            tabs.add(new FavoritesPageFactory(events));
                            return tabs;
                        })
                        .distinctUntilChanged()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(TabsConsumer.create(view))
        );
    }

    @Override
    public void detach() {
        // The base detach runs first, then the tab subscription is disposed.
        super.detach();
        disposables.clear();
    }
}
