package com.zalvevio.geolocator.q;

import android.app.Activity;

import com.zalvevio.geolocator.p.a;

/**
 * A location client (q on LocationManager, k_2 on Play services' fused provider), as l_2 uses it.
 */
public interface p {
    /** The last known position through positionCallback (null when none), or an error. */
    void b(w positionCallback, a errorCallback);

    /** Whether the activity result is this client's own; true consumes it. */
    boolean c(int requestCode, int resultCode);

    /** Answers through callback whether location services are enabled. */
    void d(t callback);

    /** Starts position updates to positionCallback; the activity may be asked to switch location on. */
    void e(Activity activity, w positionCallback, a errorCallback);

    /** Stops the position updates. */
    void f();
}
