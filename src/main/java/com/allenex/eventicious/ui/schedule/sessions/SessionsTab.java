/*
 * Supplies the schedule tab of a pager. It builds a header view titled from the tab item, and a
 * content view made by wiring a sessions data source (keyed by the item's key) and a navigator
 * into a SessionsPresenter, which is then handed to a SessionsView. Equality depends on class
 * alone, so any two instances count as the same tab.
 */
package com.allenex.eventicious.ui.schedule.sessions;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.eventicious.ui.schedule.ScheduleNavigatorImpl;
import com.allenex.eventicious.ui.schedule.ScheduleTab;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Sessions tab
 */
public final class SessionsTab extends ScheduleTab {

    public SessionsTab(EventComponent eventComponent) {
        super(eventComponent);
    }

    @Override
    public View createTabView(Context context, TabLayout.Tab tab) {
        final PagerTabView tabView = new PagerTabView(context);

        final String defaultName = context.getString(R.string.schedule);
        // Falls back to the localized schedule string when TextUtils2.isEmpty reports the item
        // title as empty.
        final String name = !TextUtils2.isEmpty(getItem().getTitle()) ? getItem().getTitle() : defaultName;

        tab.setCustomView(tabView).setText(name);

        return tabView;
    }

    @Override
    public View createView(Context context) {
        // Each call builds a fresh data source, navigator and presenter, so views created by
        // separate calls share none of this state.
        final SessionsDataSource dataSource = new SessionsDataSource(App.from(context).getComponent(), getItem().getKey());
        final ScheduleNavigatorImpl navigator = new ScheduleNavigatorImpl(context);
        final SessionsPresenter presenter = new SessionsPresenter(dataSource, navigator);

        final SessionsView view = new SessionsView(context);
        view.setPresenter(presenter);
        return view;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal whenever they have the same runtime class, whatever their items;
        // hashCode below matches this by hashing only the class.
        return this == o || o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
