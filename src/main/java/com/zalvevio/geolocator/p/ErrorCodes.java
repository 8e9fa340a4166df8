/*
 * A fixed set of location failures, each storing a message string that toDescription() returns;
 * FlutterLocationServiceListener reads it when it answers Flutter with an error.
 */
package com.zalvevio.geolocator.p;

/**
 * The error codes. The constant's name (toString()) is the code sent to Flutter, toDescription()
 * the description.
 */
public enum ErrorCodes {
    locationServicesDisabled("The location services on the device are disabled."),
    permissionDenied("The user denied the permission to access the location."),
    positionUnavailable("The position could not be acquired.");

    private final String description;

    ErrorCodes(String description) {
        this.description = description;
    }

    public String toDescription() {
        return description;
    }
}
