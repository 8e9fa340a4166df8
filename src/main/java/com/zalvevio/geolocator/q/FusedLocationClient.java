/*
 * Gets positions from Play services' fused provider, using one high-accuracy request for both the
 * settings check and the updates. startPositionUpdates stores the callbacks and then checks the
 * settings asynchronously. On success it requests updates on the main looper; a resolvable failure
 * shows the settings dialog, and any other failure reports locationServicesDisabled. After the
 * dialog, GeolocationManager passes the result to onActivityResult, which either resumes the same
 * path or reports the refusal. Later asynchronous steps read the stored callbacks, so
 * startPositionUpdates must run before any update or activity result arrives.
 */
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
import com.zalvevio.geolocator.p.ErrorCallback;
import com.zalvevio.geolocator.p.ErrorCodes;

/**
 * The location client on Play services' FusedLocationProviderClient. When the location settings
 * are off, startPositionUpdates() asks the activity to switch them on; the answer comes back
 * through onActivityResult().
 */
public class FusedLocationClient implements LocationClient {
    /** The request code of the settings resolution that onActivityResult() consumes. */
    static final int REQUEST_CHECK_SETTINGS = 0x6C0;

    private final FusedLocationProviderClient fusedLocationClient;
    private final SettingsClient settingsClient;
    /**
     * An interval of 0 ms asks for updates as often as the provider delivers them. Reusing this
     * request in the settings check tests exactly the settings these updates need.
     */
    private final LocationRequest locationRequest =
            new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).build();
    /**
     * Held in a field so that stopPositionUpdates can pass removeLocationUpdates the same instance
     * that was registered.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // A result may batch several locations; only the newest one is forwarded.
            positionChangedCallback.onPositionChanged(result.getLastLocation());
        }
    };
    private PositionChangedCallback positionChangedCallback;
    private ErrorCallback errorCallback;

    public FusedLocationClient(Context context, LocationClientListener locationListener) {
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        this.settingsClient = LocationServices.getSettingsClient(context);
    }

    private LocationSettingsRequest buildLocationSettingsRequest() {
        return new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build();
    }

    /** Requests the updates once the settings allow them. */
    private void requestPositionUpdates() {
        try {
            fusedLocationClient.requestLocationUpdates(
                    locationRequest, locationCallback, Looper.getMainLooper());
        } catch (SecurityException ex) {
            errorCallback.onError(ErrorCodes.permissionDenied);
        }
    }

    @Override
    public void getLastKnownPosition(
            PositionChangedCallback positionCallback, ErrorCallback errorCallback) {
        // A success with no known location passes null to the callback unchanged.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(positionCallback::onPositionChanged)
                .addOnFailureListener(ex -> errorCallback.onError(ex instanceof SecurityException
                        ? ErrorCodes.permissionDenied : ErrorCodes.positionUnavailable));
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode) {
        // A different code does not belong to this client, so returning false lets
        // GeolocationManager ask the next client.
        if (requestCode != REQUEST_CHECK_SETTINGS) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            requestPositionUpdates();
        } else {
            // Any result other than RESULT_OK, such as a cancelled dialog, counts as the user
            // keeping location off.
            errorCallback.onError(ErrorCodes.locationServicesDisabled);
        }
        // Returns true even after a refusal, because the request code belonged to this client and
        // the error has been reported.
        return true;
    }

    /** Location counts as enabled when the settings satisfy the request. */
    @Override
    public void isLocationServiceEnabled(LocationServiceListener callback) {
        // This is only a check: a failing task answers false and no resolution dialog is shown,
        // unlike in startPositionUpdates.
        settingsClient.checkLocationSettings(buildLocationSettingsRequest())
                .addOnCompleteListener(
                        task -> callback.onLocationServiceResult(task.isSuccessful()));
    }

    @Override
    public void startPositionUpdates(
            Activity activity,
            PositionChangedCallback positionCallback,
            ErrorCallback errorCallback) {
        this.positionChangedCallback = positionCallback;
        this.errorCallback = errorCallback;
        settingsClient.checkLocationSettings(buildLocationSettingsRequest())
                .addOnSuccessListener(response -> requestPositionUpdates())
                .addOnFailureListener(ex -> {
                    // A resolution needs an activity to show its dialog; with a null activity the
                    // error is reported at once.
                    if (ex instanceof ResolvableApiException && activity != null) {
                        try {
                            ((ResolvableApiException) ex)
                                    .startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                            // Returning here skips the error below; the outcome arrives later
                            // through onActivityResult.
                            return;
                        } catch (IntentSender.SendIntentException ignored) {
                            // Falls through to the error below.
                        }
                    }
                    errorCallback.onError(ErrorCodes.locationServicesDisabled);
                });
    }

    @Override
    public void stopPositionUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }
}
