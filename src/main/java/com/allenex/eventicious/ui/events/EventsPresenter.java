/*
 * Drives the events list screen: it loads grouped events from the source, flattens them into row
 * items off the main thread and pushes them to the attached view. attachView subscribes to the
 * config and app-state streams and starts the first load. The last delivered list is kept in
 * items, so each load is compared against it and a failed reload leaves the shown rows in place.
 * start() detaches the view and cancels every subscription. stop and a foreground state always
 * reload, while refresh and onSearchClicked reload only when a view is attached.
 */
package com.allenex.eventicious.ui.events;

import android.util.Pair;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.app.state.AppState;
import com.allenex.eventicious.ui.events.adapter.item.ClickedItem;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.f;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

final class EventsPresenter implements EventsContract.Presenter {
    private final EventsContract.EventsSource source;
    private final EventsContract.EventSelectListener listener;

    /**
     * Holds the config, app-state and search-view subscriptions; the events load lives apart in
     * eventsDisposable so it can be replaced on its own.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private EventsContract.EventsView view;
    private Disposable eventsDisposable;

    /**
     * Currently shown items.
     */
    private final List<d> items = new ArrayList<>();

    EventsPresenter(EventsContract.EventsSource source,
                    EventsContract.EventSelectListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void attachView(EventsContract.EventsView view) {
        this.view = view;

        disposables.add(source.configStream()
                .subscribe(this::onConfigChanged));
        disposables.add(source.appStateStream()
                .subscribe(this::onAppStateChanged));

        view.showProgress();
        loadEvents();
    }

    @Override
    public void start() {
        // clear() disposes the tracked subscriptions yet leaves the container reusable, so a later
        // attachView can add new ones.
        view = null;
        if (eventsDisposable != null) {
            eventsDisposable.dispose();
            eventsDisposable = null;
        }
        disposables.clear();
    }

    @Override
    public void onEventClicked(EventInfo event) {
        listener.onEventClick(event);
    }

    @Override
    public void stop() {
        if (view != null) {
            view.hideError();
            view.showProgress();
        }
        loadEvents();
    }

    private void loadEvents() {
        // Disposing the previous load first means only the newest request delivers, so a slower
        // older result cannot overwrite a newer one.
        if (eventsDisposable != null) {
            eventsDisposable.dispose();
        }

        // The flattening map runs on the io scheduler. After observeOn, the second map and the
        // subscriber run on the main thread, where items is both copied for the second map and
        // replaced by onEventsUpdated, so the two never overlap.
        eventsDisposable = source.groupedEvents()
                .map(groupedEvents -> {
                    final List<d> items = new ArrayList<>();
                    for (Iterator<Map.Entry<TimePosition, List<EventInfo>>> iterator =
                         groupedEvents.iterator(); iterator.hasNext();) {
                        Map.Entry<TimePosition, List<EventInfo>> entry = iterator.next();
                        final TimePosition position = entry.getKey();
                        final List<EventInfo> events = entry.getValue();
                        for (int i = 0; i < events.size(); i++) {
                            final EventInfo event = events.get(i);
                            items.add(new ClickedItem(event, position));
                            // The extra item goes only after a group's last event and only when
                            // another group follows: groups of 2 and 3 events give 2 + 1 + 3 = 6
                            // items, and an empty group adds nothing.
                            if ((i == (events.size() - 1)) && iterator.hasNext()) {
                                //The space item
                                items.add(new f(R.dimen.space_5));
                            }
                        }
                    }
                    return items;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(items -> new Pair<>(
                        items,
                        com.minyushov.android.adapter2recyclerx.a.a(new com.minyushov.android.adapter2recyclerx.b(
                                new ArrayList<>(this.items),
                                items))))
                .subscribe(pair -> onEventsUpdated(pair.first, pair.second), this::onLoadError);
    }

    @Override
    public void refresh() {
        if (view != null) {
            loadEvents();
            // The returned stream is subscribed and tracked in disposables so start() cancels it
            // too.
            disposables.add(view.showSearchView()
                    .subscribe());
        }
    }

    @Override
    public void onSearchClicked() {
        if (view != null) {
            loadEvents();
            disposables.add(view.hideSearchView()
                    .subscribe());
        }
    }

    private void onConfigChanged(AppConfig config) {
        if (view != null) {
            view.setColor(config.getGeneral().getColor().getColor());
        }
    }

    private void onAppStateChanged(AppState appState) {
        // Only FOREGROUND triggers a reload; other states are ignored.
        if (appState == AppState.FOREGROUND) {
            loadEvents();
        }
    }

    private void onEventsUpdated(List<d> items,
                                 com.minyushov.android.adapter2recyclerx.a.b diff) {
        Logger.debug("EventsPresenter", "#onEventsUpdated(items[%d], diff)",
                items.size());

        // items is replaced even without a view, so the next comparison and onLoadError's empty
        // check see the latest list.
        this.items.clear();
        this.items.addAll(items);

        if (view != null) {
            view.hideProgress();
            view.hideError();
            if (items.isEmpty()) {
                view.hideEvents();
                view.showEmptyView();
            } else {
                view.hideEmptyView();
                view.showEvents(items, diff);
            }
        }
    }

    private void onLoadError(Throwable error) {
        Logger.error("Events", "Unable to update groupedEvents", error);
        if (view != null) {
            view.hideProgress();
            // With rows already shown, a failed reload keeps them and only drops the progress; the
            // error replaces the list only when nothing was loaded.
            if (items.isEmpty()) {
                view.hideEvents();
                view.hideEmptyView();
                view.showError(R.string.events_error);
            }
        }
    }
}
