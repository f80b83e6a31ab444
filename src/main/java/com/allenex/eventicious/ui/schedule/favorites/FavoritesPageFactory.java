/*
 * Builds the favorites tab of the schedule pager. createTabView installs a PagerTabView labelled
 * with the favorites string. Each call to createView wires a new FavoritesDataProvider, navigator
 * and FavoritesPresenter into a fresh FavoritesView. Equality depends only on the class, so any
 * two instances count as the same tab.
 */
package com.allenex.eventicious.ui.schedule.favorites;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.eventicious.ui.schedule.ScheduleTab;
import com.allenex.eventicious.ui.schedule.ScheduleNavigatorImpl;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Favorites page of the schedule
 */
public final class FavoritesPageFactory extends ScheduleTab {
    public FavoritesPageFactory(final EventComponent component) {
        super(component);
    }

    @Override
    public View createTabView(@NonNull Context context, @NonNull TabLayout.Tab tab) {
        final PagerTabView tabView = new PagerTabView(context);
        tab
                .setCustomView(tabView)
                .setText(R.string.schedule_favorites);

        return tabView;
    }

    @Override
    public View createView(@NonNull Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        // This tab item's key becomes the provider's event tag, which it passes to the session
        // query.
        final FavoritesDataProvider dataSource = new FavoritesDataProvider(component, getItem().getKey());
        final ScheduleNavigatorImpl navigator = new ScheduleNavigatorImpl(context);
        final FavoritesPresenter presenter = new FavoritesPresenter(dataSource, navigator);

        final FavoritesView view = new FavoritesView(context);
        // The presenter is only stored here; the view attaches itself to it later, when it
        // appears.
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
