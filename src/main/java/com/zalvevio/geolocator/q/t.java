package com.zalvevio.geolocator.q;

import com.zalvevio.geolocator.p.b_2;

/**
 * The answer to whether location services are enabled: a(enabled), or b(error).
 */
public interface t {
    void a(boolean success);

    void b(b_2 error);
}
