/*
 * Builds the pager's indoor map tab. The header's text follows the indoor map title stream through
 * IndoorTabPresenter. The content view is an IndoorMapView whose presenter reads map lists for the
 * current event. Equality depends only on the class, so the key never affects equals or hashCode.
 */
package com.allenex.eventicious.ui.map.indoor;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.map.MapTab;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Вкладка indoor карты
 */
public final class IndoorMapTab extends MapTab {


    public IndoorMapTab(final String key) {
        super(key);
    }

    @Override
    public MapTab.Type getType() {
        return Type.INDOOR;
    }

    @Override
    public View createTabView(final Context context, final TabLayout.Tab item) {
        final EventServiceApi.CurrentEventService eventsService = App.from(context).getComponent()
                .getEventServices().getCurrentEvent();

        // The string resource is the fallback title, replaced by the indoor map title of the
        // component whose key equals getKey(), when that title is present.
        final PagerTab.BadgeSource source = new IndoorTabTitle(context.getString(R.string.map_indoor_title), eventsService, getKey());
        final PagerTab.TabBadgePresenter titlePresenter = new IndoorTabPresenter(source);

        // The tab is subscribed before its custom view is created, and stays subscribed until the
        // presenter's detach is called.
        titlePresenter.bindTab(item);

        final PagerTabView view = new PagerTabView(context);
        view.setPresenter(titlePresenter);

        item.setCustomView(view);

        return view;
    }

    @Override
    public View createView(final Context context) {
        final App.AppComponent component = App.from(context).getComponent();
        // The source reads the current event's id and loads that event's map entries from the
        // database.
        final MapContract.DataSource source = new IndoorMapsSource(component.getEventServices().getCurrentEvent(), component);
        final IndoorMapPresenter presenter = new IndoorMapPresenter(source);

        final IndoorMapView view = new IndoorMapView(context);
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public boolean equals(final Object o) {
        // Any two IndoorMapTab instances are equal, whatever keys they hold, and hashCode matches
        // that by hashing the class.
        return this == o || !(o == null || getClass() != o.getClass());
    }

    @Override
    public int hashCode() {
        return this.getClass().hashCode();
    }
}
