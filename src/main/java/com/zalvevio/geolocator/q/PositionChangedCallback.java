/*
 * Receives each Location, which may be null when there is no last-known position.
 */
package com.zalvevio.geolocator.q;

import android.location.Location;

/**
 * Receives positions from a location client.
 */
public interface PositionChangedCallback {
    void onPositionChanged(Location location);
}
