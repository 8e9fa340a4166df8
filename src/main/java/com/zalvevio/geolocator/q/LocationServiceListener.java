/*
 * A two-way answer for the location-services check; FlutterLocationServiceListener relays it to
 * Flutter.
 */
package com.zalvevio.geolocator.q;

import com.zalvevio.geolocator.p.ErrorCodes;

/**
 * The answer to whether location services are enabled: onLocationServiceResult(enabled), or
 * onLocationServiceError(error).
 */
public interface LocationServiceListener {
    void onLocationServiceResult(boolean success);

    void onLocationServiceError(ErrorCodes error);
}
