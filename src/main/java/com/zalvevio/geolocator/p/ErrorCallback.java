/*
 * The callback through which a location client reports a failure as one ErrorCodes value.
 */
package com.zalvevio.geolocator.p;

/**
 * The error callback: a location client reports through it why it could not give a position.
 */
public interface ErrorCallback {
    void onError(ErrorCodes errorCode);
}
