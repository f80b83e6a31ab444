/*
 * Drives the indoor map view. On attach it subscribes to the source's map lists on the io
 * scheduler and reconciles the current selection against each list on the main thread. It then
 * pushes each list into a relay that the selector reads. selectedMap is shared by loadMaps,
 * selectMap and retry. The view is nulled on detach, so each view call first checks it.
 */
package com.allenex.eventicious.ui.map.indoor;

import com.allenex.eventicious.db.EventDataStore;

import io.reactivex.functions.Consumer;

import java.util.List;
import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class IndoorMapPresenter implements MapContract.Presenter {

    private final MapContract.DataSource dataSource;
    private MapContract.View2 view;
    /**
     * Holds the last list delivered, and it survives detach. openSelector takes its first element,
     * so the popup shows the latest list, or waits until one arrives.
     */
    private final BehaviorRelay<List<EventDataStore.SessionAttendeeDao.AttendeeReader>> mapsRelay = BehaviorRelay.create();
    /**
     * Maps are compared by id and subtitle. The same id and subtitle mean the same image, so a
     * changed title only renames the map.
     */
    private EventDataStore.SessionAttendeeDao.AttendeeReader selectedMap = null;

    private final CompositeDisposable disposables = new CompositeDisposable();

    IndoorMapPresenter(final MapContract.DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void attachView(final MapContract.View2 view) {
        this.view = view;

        loadMaps();
    }

    @Override
    public void detach() {
        disposables.clear();
        view = null;
    }

    @Override
    public void openSelector() {
        // The subscription is added to disposables, so detach, or a new loadMaps, cancels a popup
        // still waiting for its first list.
        disposables.add(mapsRelay.firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(maps -> {
                    if (view != null) {
                        view.showSelector(maps);
                    }
                }));
    }

    @Override
    public void selectMap(EventDataStore.SessionAttendeeDao.AttendeeReader map) {
        // Example: when the current map and the chosen one share an id and subtitle but the title
        // differs, only the name text changes. A different id or subtitle, or no current
        // selection, triggers a full reload through setSelectedMap.
        if (selectedMap != null && selectedMap.id().equals(map.id()) &&
                selectedMap.subtitle().equals(map.subtitle())) {
            if (!selectedMap.title().equals(map.title())) {
                if (view != null) {
                    view.setSelectedMapName(map.title());
                }

                selectedMap = map;
            }
        } else {
            if (view != null) {
                view.setSelectedMap(map);
            }

            selectedMap = map;
        }
    }

    private void loadMaps() {
        // Dropping the earlier subscriptions first means a repeated attach or retry never leaves
        // two list streams running.
        disposables.clear();

        disposables.add(dataSource.maps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<List<EventDataStore.SessionAttendeeDao.AttendeeReader>>) maps -> {
                    // When the current selection is still listed, its image is reloaded only if
                    // the subtitle changed, and its name only if the title changed. The return
                    // leaves just this lambda, so the list still reaches the relay.
                    for (EventDataStore.SessionAttendeeDao.AttendeeReader map: maps) {
                        if (selectedMap != null && selectedMap.id().equals(map.id())) {
                            if (!selectedMap.subtitle().equals(map.subtitle())) {
                                if (view != null) {
                                    view.setSelectedMap(map);
                                }
                            }

                            if (!selectedMap.title().equals(map.title())) {
                                if (view != null) {
                                    view.setSelectedMapName(map.title());
                                }
                            }

                            selectedMap = map;

                            return;
                        }
                    }

                    // An empty list selects nothing; the next list still reaches the selector.
                    if (maps.isEmpty()) {
                        // With no selection, retry reloads the lists instead of showing a map
                        // again.
                        selectedMap = null;
                        return;
                    }

                    // When the old selection is missing from the list, or there was none, the
                    // first entry is selected. For example, with list [A, B] and C selected, A is
                    // selected and loaded.
                    selectedMap = maps.get(0);

                    if (selectedMap != null) {
                        if (view != null) {
                            view.setSelectedMap(selectedMap);
                        }
                    }
                })
                .subscribe(mapsRelay, (Consumer<Throwable>) error -> onMapsError(error)));
    }

    @Override
    public void retry() {
        // With a map selected, retry reloads its image and name, for example after an image error.
        // Without one, it loads the lists again.
        if (selectedMap != null) {
            if (view != null) {
                view.setSelectedMap(selectedMap);
                view.setSelectedMapName(selectedMap.title());
            }
        } else {
            loadMaps();
        }
    }

    private void onMapsError(Throwable t) {
        if (view != null) {
            view.showMapsError();
        }
    }
}
