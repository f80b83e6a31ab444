package com.allenex.eventicious.ui.map.global;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.b;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.a.a_2;
import com.google.maps.android.a.b_2;
import com.allenex.eventicious.services.intent.IntentLauncher;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.map.global.MapContract.MapDataSource.MapPin;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

/**
 * Presenter for the global map. It holds the map, cluster manager and view only between onMapReady
 * or attachView and detachView; callbacks check them for null because work can finish after
 * detach.
 */
final class GlobalMapPresenterImpl implements MapContract.GlobalMapPresenter {

    private final Context context;
    private final MapContract.MapDataSource dataSource;
    private final MapContract.LocationSource locationSource;

    private final io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    @Nullable
    private com.google.maps.android.a.c<MapPin> clusterManager = null;
    @Nullable
    private MapContract.PinView view = null;
    @Nullable
    private c googleMap = null;

    GlobalMapPresenterImpl(@NonNull Context context, @NonNull MapContract.MapDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;

        // The location source is bound to the activity that is current at construction time.
        locationSource = new LocationProvider(UiServices.from(context).getActivityService().getActivity());
    }

    @Override
    public void attachView(@NonNull MapContract.PinView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Dropping these references turns late callbacks into no-ops; onMapReady must be called
        // again before the map is used.
        disposables.a();
        view = null;
        googleMap = null;
        clusterManager = null;
    }

    @Override
    public void onMapReady(@NonNull c googleMap) {
        this.googleMap = googleMap;

        // Customize the map.
        this.googleMap.b();
        this.googleMap.c().b(false);
        this.googleMap.c().c(false);
        this.googleMap.c().a(false);

        // A new cluster manager is made on every onMapReady, so one left from an earlier map is
        // never reused.
        clusterManager = new com.google.maps.android.a.c<>(context, googleMap);
        clusterManager.a((com.google.maps.android.a.c.b<MapPin>) cluster -> {
            fitClusterBounds(cluster);
            closePinInfo2();
            return true;
        });
        clusterManager.a((com.google.maps.android.a.c.d<MapPin>) pin -> {
            showPin(pin);
            return true;
        });

        // The argument is unused; every call closes the pin info.
        this.googleMap.a((c.c_2) lng -> {
            closePinInfo2();
        });

        this.googleMap.a((c.d) clusterManager);
        this.googleMap.a((c.a) clusterManager);
        this.googleMap.a((c.b) clusterManager);

        // updateLocationPermission does nothing until googleMap is set, so it must follow the
        // assignment above.
        updateLocationPermission();
        locationSource.onLocationPermissionChanged();

        disposables.a();

        disposables.a(dataSource.observeMapType()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .d((io.reactivex.b.g<Integer>) mapType -> this.googleMap.a(mapType.intValue())));

        disposables.a(dataSource.observePins()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .b((io.reactivex.b.g<List<MapPin>>) pins -> {
                    // Fit the camera to all the pins.
                    if (this.googleMap != null) {
                        // Two or more pins are fitted together with the value 100; a lone pin uses
                        // its own position with the value 14f, since bounds around one point have
                        // no extent. An empty list leaves the camera as it was.
                        if (pins.size() > 1) {
                            final LatLngBounds.a mapBoundsBuilder = new LatLngBounds.a();
                            for (MapPin pin : pins) {
                                mapBoundsBuilder.a(pin.a());
                            }

                            final LatLngBounds mapBounds = mapBoundsBuilder.a();
                            this.googleMap.a(b.a(mapBounds, 100));
                        } else if (!pins.isEmpty()) {
                            this.googleMap.a(b.a(pins.get(0).a(), 14f));
                        }
                    }
                })
                .d((io.reactivex.b.g<List<MapPin>>) pins -> {
                    // The cluster manager receives the whole list each time, not a change set.
                    if (clusterManager != null) {
                        clusterManager.e();
                        clusterManager.a(pins);
                        clusterManager.f();
                    }
                }));
    }

    @Override
    public void moveToMyLocation() {
        // Both fine and coarse location must be granted; otherwise the error shows only if a view
        // is attached.
        if (android.support.v4.content.a_2.b(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                android.support.v4.content.a_2.b(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            disposables.a(
                    locationSource.observeLocation()
                            .a(io.reactivex.a.b.a.a())
                            .c(location -> {
                                // The map may have been released by detachView before a location
                                // arrives.
                                if (googleMap != null) {
                                    googleMap.b(b.a(new LatLng(location.getLatitude(), location.getLongitude()), 14f));
                                }
                            })
            );
        } else if (view != null) {
            view.showError(R.string.map_error_permission);
        }
    }

    @Override
    public void onPinSelected(@NonNull MapPin pin) {
        final LatLng coordinates = pin.a();
        final String label = pin.b();

        IntentLauncher.showMap(context, coordinates, label);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        locationSource.onActivityResult(requestCode, resultCode, data);

        // The result may have granted location access, so the check runs again after the location
        // source has seen it.
        updateLocationPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        locationSource.onRequestPermissionsResult(requestCode, permissions, grantResults);

        updateLocationPermission();
    }

    private void showPin(@NonNull MapPin pin) {
        if (googleMap != null) {
            googleMap.b(b.a(pin.a()));
        }

        if (view != null) {
            view.showPinInfo(pin);
        }
    }

    private void fitClusterBounds(@NonNull a_2<MapPin> cluster) {
        // Create bounds that include all of the markers from the cluster.
        if (googleMap != null) {
            final LatLngBounds.a mapBoundsBuilder = LatLngBounds.a();
            for (b_2 pin : cluster.b()) {
                mapBoundsBuilder.a(pin.a());
            }

            final LatLngBounds mapBounds = mapBoundsBuilder.a();
            googleMap.b(b.a(mapBounds, 100));
        }
    }

    private void closePinInfo2() {
        if (view != null) {
            view.closePinInfo();
        }
    }

    /**
     * Only ever passes true; a permission revoked later is not undone here.
     */
    private void updateLocationPermission() {
        if (googleMap != null &&
                android.support.v4.content.a_2.b(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                android.support.v4.content.a_2.b(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.a(true);
        }
    }
}
