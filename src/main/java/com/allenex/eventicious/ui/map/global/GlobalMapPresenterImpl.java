/*
 * Drives the global map: it styles the map, clusters the event's pins, fits the camera to them,
 * and handles pin, cluster and map taps. Taps move the camera and show or close pin details in the
 * attached PinView. The view calls attachView, then onMapReady once a map exists, and detachView
 * when it goes away. detachView clears the subscriptions and drops the map, the cluster manager
 * and the view, so every later appearance must call onMapReady again. Location features need both
 * fine and coarse permission, and this is checked again whenever activity or permission results
 * arrive.
 */
package com.allenex.eventicious.ui.map.global;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.allenex.eventicious.services.intent.IntentLauncher;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.map.global.MapContract.MapDataSource.MapPin;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;
import android.support.v4.content.ContextCompat;
import com.google.maps.android.clustering.ClusterManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class GlobalMapPresenterImpl implements MapContract.GlobalMapPresenter {

    private final Context context;
    private final MapContract.MapDataSource dataSource;
    private final MapContract.LocationSource locationSource;

    /**
     * Holds the map-type, pin and location subscriptions. It is cleared in detachView and again at
     * the start of onMapReady.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    private ClusterManager<MapPin> clusterManager = null;
    @Nullable
    private MapContract.PinView view = null;
    @Nullable
    private GoogleMap googleMap = null;

    GlobalMapPresenterImpl(@NonNull Context context, @NonNull MapContract.MapDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;

        // The location source is built once, from the host activity that UiServices exposes for
        // this context.
        locationSource = new LocationProvider(UiServices.from(context).getActivityService().getActivity());
    }

    @Override
    public void attachView(@NonNull MapContract.PinView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
        googleMap = null;
        clusterManager = null;
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Customize the map.
        this.googleMap.clear();
        // The built-in toolbar, zoom and my-location buttons are hidden. The view supplies its own
        // my-location control, which calls moveToMyLocation.
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // A new ClusterManager is built on every call, which is why the map is cleared first:
        // markers from an earlier manager would otherwise stay. A cluster tap fits the cluster's
        // pins and closes the details, and a pin tap centers on that pin and shows it. Both
        // handlers return true to consume the tap.
        clusterManager = new ClusterManager<>(context, googleMap);
        clusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener<MapPin>) cluster -> {
            fitClusterBounds(cluster);
            closePinInfo2();
            return true;
        });
        clusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener<MapPin>) pin -> {
            showPin(pin);
            return true;
        });

        this.googleMap.setOnMapClickListener((GoogleMap.OnMapClickListener) lng -> {
            closePinInfo2();
        });

        // The map's marker, camera-idle and info-window callbacks go to the ClusterManager, which
        // implements these listeners. The camera-idle hookup lets it re-cluster when the zoom
        // changes.
        this.googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
        this.googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
        this.googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) clusterManager);

        // Enables the my-location layer if permission is already granted, then tells the location
        // source that the permission state may have changed.
        updateLocationPermission();
        locationSource.onLocationPermissionChanged();

        // Clearing first means a repeated onMapReady replaces the old subscriptions instead of
        // adding a second set.
        disposables.clear();

        // Data is read on the io scheduler and applied to the map on the main thread.
        disposables.add(dataSource.observeMapType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) mapType -> this.googleMap.setMapType(mapType.intValue())));

        disposables.add(dataSource.observePins()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<List<MapPin>>) pins -> {
                    // Fit the camera to all the pins.
                    if (this.googleMap != null) {
                        // Zero pins leave the camera where it is, and one pin is centered at zoom
                        // 14. Two or more pins are fitted to their bounds with 100 pixels of
                        // padding. The size check also keeps build from running on an empty
                        // builder, which would throw.
                        if (pins.size() > 1) {
                            final LatLngBounds.Builder mapBoundsBuilder = new LatLngBounds.Builder();
                            for (MapPin pin : pins) {
                                mapBoundsBuilder.include(pin.getPosition());
                            }

                            final LatLngBounds mapBounds = mapBoundsBuilder.build();
                            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, 100));
                        } else if (!pins.isEmpty()) {
                            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pins.get(0).getPosition(), 14f));
                        }
                    }
                })
                .subscribe((Consumer<List<MapPin>>) pins -> {
                    if (clusterManager != null) {
                        // Items are replaced as a whole and then clustered again, so pins from the
                        // previous list do not linger.
                        clusterManager.clearItems();
                        clusterManager.addItems(pins);
                        clusterManager.cluster();
                    }
                }));
    }

    @Override
    public void moveToMyLocation() {
        // Both fine and coarse permission are required. The Maybe yields at most one location, and
        // the camera animates there at zoom 14 only if a map is still attached. Without
        // permission, an error is shown if a view is attached.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            disposables.add(
                    locationSource.observeLocation()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(location -> {
                                if (googleMap != null) {
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14f));
                                }
                            })
            );
        } else if (view != null) {
            view.showError(R.string.map_error_permission);
        }
    }

    @Override
    public void onPinSelected(@NonNull MapPin pin) {
        final LatLng coordinates = pin.getPosition();
        final String label = pin.getTitle();

        IntentLauncher.showMap(context, coordinates, label);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the location source first. The my-location layer is then checked
        // again, because the result may have granted permission.
        locationSource.onActivityResult(requestCode, resultCode, data);

        updateLocationPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        locationSource.onRequestPermissionsResult(requestCode, permissions, grantResults);

        updateLocationPermission();
    }

    private void showPin(@NonNull MapPin pin) {
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(pin.getPosition()));
        }

        if (view != null) {
            view.showPinInfo(pin);
        }
    }

    /**
     * The camera animates to the smallest bounds containing every item in the cluster, with 100
     * pixels of padding.
     */
    private void fitClusterBounds(@NonNull Cluster<MapPin> cluster) {
        // Create bounds that include all of the markers from the cluster.
        if (googleMap != null) {
            final LatLngBounds.Builder mapBoundsBuilder = LatLngBounds.builder();
            for (ClusterItem pin : cluster.getItems()) {
                mapBoundsBuilder.include(pin.getPosition());
            }

            final LatLngBounds mapBounds = mapBoundsBuilder.build();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, 100));
        }
    }

    private void closePinInfo2() {
        if (view != null) {
            view.closePinInfo();
        }
    }

    /**
     * Only ever turns the my-location layer on, and only when a map is attached and both
     * permissions are granted. It never turns the layer off.
     */
    private void updateLocationPermission() {
        if (googleMap != null &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
    }
}
