/*
 * Drives the location map screen. attach keeps the view, then subscribes to the data source's
 * title and map streams, which run on the io scheduler and deliver on the Android main thread to
 * TitleConsumer and MapConsumer. A map error makes the view show its error state, retry
 * re-subscribes only the map, and detach disposes both subscriptions.
 */
package com.allenex.eventicious.ui.map.location;

import com.allenex.eventicious.db.entities.MapInfo2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LocationMapPresenter implements LocationMapContract.MapPresenter {
    private final LocationMapContract.MapDataSource dataSource;

    private Disposable titleSubscription;
    private Disposable mapSubscription;

    private LocationMapContract.MapView2 view;

    public LocationMapPresenter(LocationMapContract.MapDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void attach(LocationMapContract.MapView2 view) {
        this.view = view;

        final Observable<String> titleObservable = dataSource.loadTitle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

        titleSubscription = titleObservable.subscribe(TitleConsumer.create(view));

        subscribeMap();
    }

    private void subscribeMap() {
        // Disposing the earlier map subscription first keeps a retry from leaving two map streams
        // pushing into the view.
        if (mapSubscription != null) {
            mapSubscription.dispose();
        }

        final Observable<MapInfo2> mapObservable = dataSource.loadMap()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

        mapSubscription = mapObservable.subscribe(MapConsumer.create(view), this::handleError);
    }

    @Override
    public void detach() {
        // The null checks cover a detach that comes before any attach; the view reference is kept,
        // not cleared.
        if (titleSubscription != null) {
            titleSubscription.dispose();
        }
        if (mapSubscription != null) {
            mapSubscription.dispose();
        }
    }

    @Override
    public void retry() {
        subscribeMap();
    }

    private void handleError(Throwable throwable) {
        view.showError();
    }
}
