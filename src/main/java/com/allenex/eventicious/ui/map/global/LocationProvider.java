/*
 * Supplies the device location to the global map through a relay. Permission checks lead to a
 * location-settings check, which leads to reading the last known location. When no cached fix
 * exists, one fresh update is requested instead. The host activity must forward
 * onRequestPermissionsResult (code 1000) and onActivityResult (code 1001), or the flow stops after
 * the permission or settings dialog. observeLocation reads the relay once, so it completes empty
 * until a location has been stored.
 */
package com.allenex.eventicious.ui.map.global;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import android.support.v4.app.ActivityCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.Maybe;

final class LocationProvider implements MapContract.LocationSource {

    private final SettingsClient settingsClient;
    private final FusedLocationProviderClient fusedClient;

    /**
     * Keeps the latest location, so a later observeLocation call sees a fix that arrived earlier.
     */
    private final BehaviorRelay<Location> locationRelay = BehaviorRelay.create();
    private final Activity activity;
    private final LocationRequest locationRequest;

    LocationProvider(final Activity activity) {
        this.activity = activity;
        this.settingsClient = LocationServices.getSettingsClient(activity);
        this.fusedClient = LocationServices.getFusedLocationProviderClient(activity);

        // The same request drives both the settings check and the one-off update. It asks for high
        // accuracy, an interval of 10 s and a fastest interval of 5 s.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public Maybe<Location> observeLocation() {
        // The callable runs on each subscription, so each subscriber gets the value stored at that
        // moment. Later updates are not delivered.
        return Maybe.fromCallable(LocationStreamCallable.of(locationRelay));
    }

    @Override
    public void onLocationPermissionChanged() {
        final boolean permissionGrantedFine = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final boolean permissionGrantedCoarse = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Permissions are requested only when both fine and coarse are missing. Request code 1000
        // must match the case in onRequestPermissionsResult.
        if (!permissionGrantedFine && !permissionGrantedCoarse) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
        } else {
            checkLocationSettings();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 1001 is the code passed to startResolutionForResult. A cancelled resolution ends the
        // flow without fetching a location.
        if (requestCode == 1001) {
            if (resultCode != Activity.RESULT_CANCELED) {
                checkLocationSettings();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // The settings check runs whatever grantResults holds. fetchLastLocation checks
                // permissions again, so a denial ends the flow there.
                checkLocationSettings();
                break;
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void checkLocationSettings() {
        // When the settings allow the request, the location is fetched. A resolvable failure shows
        // the system dialog, whose result comes back through onActivityResult with 1001. Any other
        // failure, or a failure to send the dialog intent, ends the flow with no location.
        settingsClient.checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(this.locationRequest).build())
                .addOnSuccessListener((OnSuccessListener<LocationSettingsResponse>) settingsResponse -> {
                    fetchLastLocation();
                })
                .addOnFailureListener((OnFailureListener) e -> {
                    if (e instanceof ResolvableApiException) {
                        try {
                            ((ResolvableApiException) e).startResolutionForResult(activity, 1001);
                        } catch (IntentSender.SendIntentException ignored) {}
                    }
                });
    }

    /**
     * Either fine or coarse permission must be granted here; with neither, nothing is fetched.
     */
    private void fetchLastLocation() {
        if (activity == null) {
            return;
        }

        final boolean permissionGrantedFine = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final boolean permissionGrantedCoarse = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (permissionGrantedFine || permissionGrantedCoarse) {
            // A cached fix is stored directly. A null result falls through to a live update
            // request.
            fusedClient.getLastLocation()
                    .addOnSuccessListener((OnSuccessListener<Location>) location -> {
                        if (location != null) {
                            locationRelay.accept(location);
                        } else {
                            // No cached location: request a single update and unsubscribe after it arrives
                            fusedClient.requestLocationUpdates(locationRequest, new LocationCallback() {
                                @Override
                                public void onLocationResult(LocationResult locationResult) {
                                    super.onLocationResult(locationResult);
                                    // The callback is removed on its first result, so exactly one
                                    // update is taken. Without this, updates would keep arriving
                                    // about every 10 s.
                                    fusedClient.removeLocationUpdates(this);

                                    Location newLocation = locationResult.getLastLocation();
                                    if (newLocation != null) {
                                        locationRelay.accept(newLocation);
                                    }
                                }
                            }, Looper.getMainLooper());
                        }
                    });
        }
    }

}
