package com.zalvevio.geolocator.q;

import android.app.Activity;

import com.zalvevio.geolocator.p.ErrorCallback;

/**
 * A location client (LocationManagerClient on LocationManager, FusedLocationClient on Play
 * services' fused provider), as GeolocationManager uses it.
 */
public interface LocationClient {
    /** The last known position through positionCallback (null when none), or an error. */
    void getLastKnownPosition(
            PositionChangedCallback positionCallback, ErrorCallback errorCallback);

    /** Whether the activity result is this client's own; true consumes it. */
    boolean onActivityResult(int requestCode, int resultCode);

    /** Answers through callback whether location services are enabled. */
    void isLocationServiceEnabled(LocationServiceListener callback);

    /**
     * Starts position updates to positionCallback; the activity may be asked to switch location
     * on.
     */
    void startPositionUpdates(
            Activity activity,
            PositionChangedCallback positionCallback,
            ErrorCallback errorCallback);

    /** Stops the position updates. */
    void stopPositionUpdates();
}
