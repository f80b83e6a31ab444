/*
 * Builds the pager's global map tab. It creates two views: a header, whose text follows a title
 * stream, and the map content, whose presenter reads from a database-backed source. Both views
 * take their services from the app component found through the context. Equality depends only on
 * the class, so the key passed to the constructor never affects equals or hashCode.
 */
package com.allenex.eventicious.ui.map.global;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.map.MapTab;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Вкладка глобальной карты
 */
public final class GlobalMapTab extends MapTab {

    public GlobalMapTab(final String key) {
        super(key);
    }

    @Override
    public MapTab.Type getType() {
        return Type.GLOBAL;
    }

    @Override
    public View createTabView(final Context context, final TabLayout.Tab item) {
        final EventServiceApi.CurrentEventService eventsService = App.from(context).getComponent()
            .getEventServices().getCurrentEvent();

        // The string resource is the fallback title. GlobalTabTitle replaces it with the global
        // map title from the current event's component whose key equals getKey(), when that title
        // is present.
        final PagerTab.BadgeSource source = new GlobalTabTitle(context.getString(R.string.map_global_title), eventsService, getKey());
        final PagerTab.TabBadgePresenter titlePresenter = new GlobalTabPresenter(source);

        // The tab is subscribed to the title stream before the custom view exists, so its text
        // updates as soon as the stream emits. The subscription lasts until the presenter's detach
        // is called.
        titlePresenter.bindTab(item);

        final PagerTabView view = new PagerTabView(context);
        view.setPresenter(titlePresenter);

        item.setCustomView(view);

        return view;
    }

    @Override
    public View createView(Context context) {
        final App.AppComponent component = App.from(context).getComponent();
        final EventServiceApi.CurrentEventService settings = component.getEventServices().getCurrentEvent();

        final EventDataStore.SessionAttendeeDao dao = component.getDatabase().getSessionAttendeeDao();
        final AppContracts.AppStateProvider appState = component.getAppState();
        // The data source combines the current event, the session attendee DAO and the app state
        // into map data for the presenter.
        final DatabaseMapDataSource databaseSource = new DatabaseMapDataSource(settings, dao, appState);
        final GlobalMapPresenterImpl presenter = new GlobalMapPresenterImpl(context, databaseSource);

        final GlobalMapView view = new GlobalMapView(context);
        view.setPresenter(presenter);
        return view;
    }

    @Override
    public boolean equals(final Object o) {
        // Any two GlobalMapTab instances are equal, whatever keys they hold. hashCode matches this
        // by hashing the class alone.
        return this == o || !(o == null || getClass() != o.getClass());
    }

    @Override
    public int hashCode() {
        return this.getClass().hashCode();
    }

}
