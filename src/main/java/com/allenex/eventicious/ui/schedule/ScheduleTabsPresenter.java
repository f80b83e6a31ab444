package com.allenex.eventicious.ui.schedule;

import com.allenex.eventicious.ui.pager.PagerContract;
import com.allenex.eventicious.ui.pager.PagerPresenterImpl;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.schedule.favorites.FavoritesPageFactory;
import com.allenex.eventicious.ui.schedule.sessions.SessionsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager presenter that rebuilds the schedule tabs on each events emission.
 */
final class ScheduleTabsPresenter extends PagerPresenterImpl {
    private final io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    ScheduleTabsPresenter(PagerContract.EventFilterSource eventSource, PagerContract.PagerNavigator pagerNavigator) {
        super(eventSource, pagerNavigator);
    }

    @Override
    public void attach(final PagerContract.PagerTabsView view) {
        // The parent attach runs first, so its own setup is in place before tabs are pushed to the
        // view.
        super.attach(view);

        disposables.a(
                getEventSource().getEvents()
                        .g(events -> {
                            // Tab order is fixed: sessions first, favorites second. The capacity
                            // of 2 matches.
                            final List<PagerTab> tabs = new ArrayList<>(2);
                            tabs.add(new SessionsTab(events));
                            tabs.add(new FavoritesPageFactory(events));
                            return tabs;
                        })
                        .i()
                        .a(io.reactivex.a.b.a.a())
                        .d(TabsConsumer.create(view))
        );
    }

    @Override
    public void detach() {
        // The parent is detached before this class's own subscriptions.
        super.detach();
        disposables.a();
    }
}
