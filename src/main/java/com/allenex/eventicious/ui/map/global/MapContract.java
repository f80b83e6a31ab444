package com.allenex.eventicious.ui.map.global;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterItem;
import com.allenex.eventicious.ui.common.host.ActivityHost;

import io.reactivex.Observable;

import java.util.List;
import io.reactivex.Maybe;

/**
 * Contract between the global map view, its presenter, and the sources of location and map data.
 */
interface MapContract {

    /**
     * Implemented by the view that shows the details of one pin at a time.
     */
    interface PinView {

        /**
         * Shows the pin info.
         * @param pin The selected pin.
         */
        void showPinInfo(@NonNull MapDataSource.MapPin pin);

        /**
         * Closes the pin details view if it is shown.
         */
        void closePinInfo();

        /**
         * Shows an error message given as a string resource id.
         */
        void showError(@StringRes int resId);
    }

    /**
     * The container for the global map logic.
     */
    interface GlobalMapPresenter extends ActivityHost.ActivityResultListener, ActivityHost.PermissionResultListener {

        /**
         * Attaches the presenter to the detail view.
         */
        void attachView(@NonNull PinView view);

        /**
         * Detaches the presenter from the view and releases the map.
         */
        void detachView();

        /**
         * Passes the created and initialized map object to the presenter.
         * @param googleMap The map object.
         */
        void onMapReady(@NonNull GoogleMap googleMap);

        /**
         * Should handle the event of selecting a map point.
         * @param mapPin The pin selected by the user.
         */
        void onPinSelected(@NonNull MapDataSource.MapPin mapPin);

        /**
         * Moves to the current user position.
         */
        void moveToMyLocation();
    }

    /**
     * The source of the user location. It handles the host activity's result callbacks.
     */
    interface LocationSource extends ActivityHost.ActivityResultListener, ActivityHost.PermissionResultListener {

        /**
         * Notifies the source that the location permission state may have changed.
         */
        void onLocationPermissionChanged();

        /**
         * Provides the current user location.
         */
        @NonNull
        Maybe<Location> observeLocation();
    }

    /**
     * The source of the map data.
     */
    interface MapDataSource {
        /**
         * A type of a map.
         * @return An observable map type valid for the event.
         */
        @NonNull
        Observable<Integer> observeMapType();

        /**
         * The map pins of the current event.
         */
        @NonNull
        Observable<List<MapPin>> observePins();

        /**
         * MapPin declares no members of its own; it gives the data source, presenter and view one
         * shared pin type.
         */
        interface MapPin extends ClusterItem {
        }
    }
}
