package com.zalvevio.geolocator.q;

import com.zalvevio.geolocator.p.b_2;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a Flutter MethodChannel.Result. A Result may be answered only once, so only one of a or
 * b may run per instance.
 */
public class i_2 implements t {

    private MethodChannel.Result a;

    public i_2(MethodChannel.Result result) {
        this.a = result;
    }

    @Override
    public void a(boolean success) {
        a.success(success);
    }

    @Override
    public void b(b_2 error) {
        // The error's toString() becomes the code and c() the message; no details are sent.
        a.error(error.toString(), error.c(), null);
    }
}
