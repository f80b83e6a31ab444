/*
 * Contract between the pager screen's parts. The presenter is attached to a view that receives the
 * tab list, and it forwards navigation clicks, back presses and search requests to a navigator. An
 * EventFilterSource supplies the event components.
 */
package com.allenex.eventicious.ui.pager;

import com.allenex.eventicious.services.events.EventComponent;

import java.util.List;

public interface PagerContract {

    interface PagerTabsView {

        void setTabs(List<PagerTab> tabs);
    }

    interface PagerPresenter {

        void attach(PagerTabsView tabsView);

        void detach();

        void onNavigationClick();

        boolean onBackPressed();

        void openSearch();
    }

    interface PagerNavigator {

        void openMenu();

        boolean goBack();

        void clearState();
    }

    interface EventFilterSource {

        io.reactivex.Observable<EventComponent> getEvents();
    }
}
