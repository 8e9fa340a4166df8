package com.zalvevio.geolocator.q;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.zalvevio.geolocator.p.a;
import com.zalvevio.geolocator.p.b_2;

/**
 * The location client on android.location.LocationManager, for devices without Play services or
 * when forced.
 */
public class q implements p, LocationListener {
    private final LocationManager a;
    private w b;

    public q(Context context, s locationListener) {
        this.a = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The enabled provider to use: GPS, else network; null when both are off. */
    private String g() {
        if (a.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return a.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : null;
    }

    @Override
    public void b(w positionCallback, a errorCallback) {
        String provider = g();
        if (provider == null) {
            errorCallback.a(b_2.locationServicesDisabled);
            return;
        }
        try {
            positionCallback.a(a.getLastKnownLocation(provider));
        } catch (SecurityException e) {
            errorCallback.a(b_2.permissionDenied);
        }
    }

    /** LocationManager starts no activity, so no activity result is this client's. */
    @Override
    public boolean c(int requestCode, int resultCode) {
        return false;
    }

    @Override
    public void d(t callback) {
        callback.a(g() != null);
    }

    @Override
    public void e(Activity activity, w positionCallback, a errorCallback) {
        String provider = g();
        if (provider == null) {
            errorCallback.a(b_2.locationServicesDisabled);
            return;
        }
        this.b = positionCallback;
        try {
            a.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            errorCallback.a(b_2.permissionDenied);
        }
    }

    @Override
    public void f() {
        a.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        b.a(location);
    }
}
