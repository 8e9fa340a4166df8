/*
 * Serves positions from android.location.LocationManager, choosing GPS, or else network, on every
 * call. The object registers itself as the LocationListener. onLocationChanged forwards each
 * location to the callback stored by startPositionUpdates, and stopPositionUpdates unregisters
 * this same object. When both providers are off, every query reports locationServicesDisabled or
 * false and goes no further into LocationManager.
 */
package com.zalvevio.geolocator.q;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.zalvevio.geolocator.p.ErrorCallback;
import com.zalvevio.geolocator.p.ErrorCodes;

/**
 * The location client on android.location.LocationManager, for devices without Play services or
 * when forced.
 */
public class LocationManagerClient implements LocationClient, LocationListener {
    private final LocationManager locationManager;
    private PositionChangedCallback positionChangedCallback;

    public LocationManagerClient(Context context, LocationClientListener locationListener) {
        // Read once from the context; all later calls go through this manager.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The enabled provider to use: GPS, else network; null when both are off. */
    private String getEnabledProvider() {
        // GPS wins whenever it is on; network is checked only when GPS is off.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : null;
    }

    @Override
    public void getLastKnownPosition(
            PositionChangedCallback positionCallback, ErrorCallback errorCallback) {
        String provider = getEnabledProvider();
        if (provider == null) {
            errorCallback.onError(ErrorCodes.locationServicesDisabled);
            return;
        }
        try {
            // getLastKnownLocation returns null when the provider has no cached location, and that
            // null is passed on.
            positionCallback.onPositionChanged(locationManager.getLastKnownLocation(provider));
        } catch (SecurityException e) {
            errorCallback.onError(ErrorCodes.permissionDenied);
        }
    }

    /** LocationManager starts no activity, so no activity result is this client's. */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode) {
        return false;
    }

    @Override
    public void isLocationServiceEnabled(LocationServiceListener callback) {
        // True when at least one of GPS or network is on.
        callback.onLocationServiceResult(getEnabledProvider() != null);
    }

    @Override
    public void startPositionUpdates(
            Activity activity,
            PositionChangedCallback positionCallback,
            ErrorCallback errorCallback) {
        String provider = getEnabledProvider();
        if (provider == null) {
            errorCallback.onError(ErrorCodes.locationServicesDisabled);
            return;
        }
        // Stored before registering, so the first onLocationChanged already finds a callback.
        this.positionChangedCallback = positionCallback;
        try {
            // 0 ms and 0 m mean every location the provider produces is delivered, on the main
            // thread.
            locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            errorCallback.onError(ErrorCodes.permissionDenied);
        }
    }

    @Override
    public void stopPositionUpdates() {
        // Removes every registration of this listener; each start registers this same object.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        positionChangedCallback.onPositionChanged(location);
    }
}
