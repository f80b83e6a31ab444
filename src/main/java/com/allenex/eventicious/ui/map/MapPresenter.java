/*
 * Presenter for the map pager that turns event data into map tabs. On attach it listens to the
 * event source and keeps only MapKeyProvider items. From each provider's map settings it builds a
 * list of up to two tabs and pushes that list to the view. Detach ends this subscription along
 * with the base presenter's own state.
 */
package com.allenex.eventicious.ui.map;

import android.support.annotation.NonNull;

import com.allenex.eventicious.api.events.components.MapComponent;
import com.allenex.eventicious.services.events.MapKeyProvider;
import com.allenex.eventicious.ui.map.global.GlobalMapTab;
import com.allenex.eventicious.ui.map.indoor.IndoorMapTab;
import com.allenex.eventicious.ui.pager.PagerContract;
import com.allenex.eventicious.ui.pager.PagerPresenterImpl;
import com.allenex.eventicious.ui.pager.PagerTab;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;

final class MapPresenter extends PagerPresenterImpl implements PagerContract.PagerPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    MapPresenter(@NonNull PagerContract.EventFilterSource eventSource, @NonNull PagerContract.PagerNavigator navigator) {
        super(eventSource, navigator);
    }

    @Override
    public void attach(@NonNull PagerContract.PagerTabsView view) {
        super.attach(view);
        // distinctUntilChanged compares each new list with the last one element by element using
        // equals, so an equal list is not sent to setTabs again.
        disposables.add(getEventSource().getEvents().ofType(MapKeyProvider.class)
                // Build the map tabs enabled in the event settings.
                .<List<PagerTab>>map(provider -> {

                    final List<PagerTab> tabs = new ArrayList<>(2);

                    final MapComponent.Settings settings = provider.getSettings();
                    // Null settings, or both maps missing or disabled, give an empty tab list.
                    // When both maps are enabled, the global tab comes first and the indoor tab
                    // second.
                    if (settings != null) {
                        if (settings.getGlobalMap() != null && settings.getGlobalMap().isEnabled()) {
                            tabs.add(new GlobalMapTab(provider.getKey()));
                        }

                        if (settings.getIndoorMap() != null && settings.getIndoorMap().isEnabled()) {
                            tabs.add(new IndoorMapTab(provider.getKey()));
                        }
                    }

                    return tabs;
                })
                .distinctUntilChanged()
                .subscribe(view::setTabs));
    }

    @Override
    public void detach() {
        super.detach();
        // clear, unlike dispose, leaves the CompositeDisposable usable for the next attach.
        disposables.clear();
    }
}
