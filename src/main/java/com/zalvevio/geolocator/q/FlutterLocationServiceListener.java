/*
 * Adapts LocationServiceListener to a Flutter MethodChannel.Result: an enabled flag becomes a
 * success reply, and an ErrorCodes value becomes an error reply.
 */
package com.zalvevio.geolocator.q;

import com.zalvevio.geolocator.p.ErrorCodes;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a Flutter MethodChannel.Result. A Result may be answered only once, so only one of
 * onLocationServiceResult or onLocationServiceError may run per instance.
 */
public class FlutterLocationServiceListener implements LocationServiceListener {

    private MethodChannel.Result result;

    public FlutterLocationServiceListener(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void onLocationServiceResult(boolean success) {
        // The Boolean is boxed and sent as the success value, so Dart receives true or false.
        result.success(success);
    }

    @Override
    public void onLocationServiceError(ErrorCodes error) {
        // The error's toString() becomes the code and toDescription() the message; no details are sent.
        result.error(error.toString(), error.toDescription(), null);
    }
}
