package com.zalvevio.geolocator.p;

/**
 * The error codes. The constant's name (toString()) is the code sent to Flutter, c() the
 * description.
 */
public enum b_2 {
    locationServicesDisabled("The location services on the device are disabled."),
    permissionDenied("The user denied the permission to access the location."),
    positionUnavailable("The position could not be acquired.");

    private final String a;

    b_2(String description) {
        this.a = description;
    }

    public String c() {
        return a;
    }
}
