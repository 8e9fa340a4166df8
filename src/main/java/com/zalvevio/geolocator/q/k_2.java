package com.zalvevio.geolocator.q;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Looper;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.zalvevio.geolocator.p.a;
import com.zalvevio.geolocator.p.b_2;

/**
 * The location client on Play services' FusedLocationProviderClient. When the location settings
 * are off, e() asks the activity to switch them on; the answer comes back through c().
 */
public class k_2 implements p {
    /** The request code of the settings resolution that c() consumes. */
    static final int g = 0x6C0;

    private final FusedLocationProviderClient a;
    private final SettingsClient b;
    private final LocationRequest c =
            new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).build();
    private final LocationCallback h = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            d.a(result.getLastLocation());
        }
    };
    private w d;
    private a e;

    public k_2(Context context, s locationListener) {
        this.a = LocationServices.getFusedLocationProviderClient(context);
        this.b = LocationServices.getSettingsClient(context);
    }

    private LocationSettingsRequest i() {
        return new LocationSettingsRequest.Builder().addLocationRequest(c).build();
    }

    /** Requests the updates once the settings allow them. */
    private void j() {
        try {
            a.requestLocationUpdates(c, h, Looper.getMainLooper());
        } catch (SecurityException ex) {
            e.a(b_2.permissionDenied);
        }
    }

    @Override
    public void b(w positionCallback, a errorCallback) {
        a.getLastLocation()
                .addOnSuccessListener(positionCallback::a)
                .addOnFailureListener(ex -> errorCallback.a(ex instanceof SecurityException
                        ? b_2.permissionDenied : b_2.positionUnavailable));
    }

    @Override
    public boolean c(int requestCode, int resultCode) {
        if (requestCode != g) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            j();
        } else {
            e.a(b_2.locationServicesDisabled);
        }
        return true;
    }

    /** Location counts as enabled when the settings satisfy the request. */
    @Override
    public void d(t callback) {
        b.checkLocationSettings(i()).addOnCompleteListener(task -> callback.a(task.isSuccessful()));
    }

    @Override
    public void e(Activity activity, w positionCallback, a errorCallback) {
        this.d = positionCallback;
        this.e = errorCallback;
        b.checkLocationSettings(i())
                .addOnSuccessListener(response -> j())
                .addOnFailureListener(ex -> {
                    if (ex instanceof ResolvableApiException && activity != null) {
                        try {
                            ((ResolvableApiException) ex).startResolutionForResult(activity, g);
                            return;
                        } catch (IntentSender.SendIntentException ignored) {
                            // Falls through to the error below.
                        }
                    }
                    errorCallback.a(b_2.locationServicesDisabled);
                });
    }

    @Override
    public void f() {
        a.removeLocationUpdates(h);
    }
}
