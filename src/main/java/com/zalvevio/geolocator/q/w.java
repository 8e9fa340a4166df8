package com.zalvevio.geolocator.q;

import android.location.Location;

/**
 * Receives positions from a location client.
 */
public interface w {
    void a(Location location);
}
