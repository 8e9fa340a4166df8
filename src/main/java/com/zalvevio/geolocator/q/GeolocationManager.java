/*
 * Picks a location client and routes activity results to it. createLocationClient uses the fused
 * client only when Play services report SUCCESS and the caller does not force LocationManager. The
 * one-shot queries build a fresh client for each call and then drop it. Clients that stream
 * updates stay in a list between startPositionUpdates and stopPositionUpdates. onActivityResult
 * offers each result to them in order, so a settings dialog started by one client resumes that
 * same client.
 */
package com.zalvevio.geolocator.q;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvevio.geolocator.p.ErrorCallback;
import com.zalvevio.geolocator.p.ErrorCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.flutter.plugin.common.PluginRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GeolocationManager
        implements PluginRegistry.ActivityResultListener {
    /**
     * Copy-on-write lets onActivityResult iterate while startPositionUpdates and
     * stopPositionUpdates add or remove providers, without a
     * ConcurrentModificationException.
     */
    private final List<LocationClient> locationClients = new CopyOnWriteArrayList<>();

    private boolean isGooglePlayServicesAvailable(Context context) {
        try {
            int isAvailable =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            // Only an exact SUCCESS counts as available. If the library classes are absent at runtime,
            // the NoClassDefFoundError yields false.
            return isAvailable == ConnectionResult.SUCCESS;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }

    /**
     * For example, with force false, SUCCESS gives a FusedLocationClient and SERVICE_MISSING gives
     * a LocationManagerClient; a new client is built on every call.
     */
    public LocationClient createLocationClient(
            Context context,
            boolean forceAndroidLocationManager,
            LocationClientListener locationListener) {
        // The force flag skips the availability check and always picks LocationManagerClient.
        if (forceAndroidLocationManager) {
            return new LocationManagerClient(context, locationListener);
        }

        boolean isPlayServicesAvailable = isGooglePlayServicesAvailable(context);
        if (isPlayServicesAvailable) {
            return new FusedLocationClient(context, locationListener);
        } else {
            return new LocationManagerClient(context, locationListener);
        }
    }


    public void getLastKnownPosition(Context context,
                  boolean forceAndroidLocationManager,
                  PositionChangedCallback locationConfig,
                  ErrorCallback options
    ) {
        // This temporary client is never added to locationClients. That does not matter here,
        // because neither client starts a dialog while reading the last position.
        LocationClient provider = createLocationClient(context, forceAndroidLocationManager, null);
        provider.getLastKnownPosition(locationConfig, options);
    }

    public void isLocationServiceEnabled(Context context, LocationServiceListener callback) {
        // A null context is reported through the callback instead of throwing.
        if (context == null) {
            callback.onLocationServiceError(ErrorCodes.locationServicesDisabled);
            return;
        }

        // Passing false lets the Play services check decide which client is used.
        LocationClient provider = createLocationClient(
                context,
                false,
                null);
        provider.isLocationServiceEnabled(callback);
    }

    public void startPositionUpdates(
            LocationClient provider,
            Activity activity,
            PositionChangedCallback locationConfig,
            ErrorCallback options) {
        // The provider is registered before it starts, so it can already receive activity results.
        this.locationClients.add(provider);
        // Callers must later pass this same provider to stopPositionUpdates; the shown clients do
        // not override equals, so removal matches by identity.
        provider.startPositionUpdates(activity, locationConfig, options);
    }

    /**
     * remove drops only the first matching entry, so a provider that was started twice stays
     * listed after one stop.
     */
    public void stopPositionUpdates(LocationClient provider) {
        // Removed before stopPositionUpdates() so it stops receiving activity results.
        locationClients.remove(provider);
        provider.stopPositionUpdates();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first provider that returns true consumes the result and later ones are not asked.
        // Returning false leaves the result to other listeners.
        for (LocationClient listener : locationClients) {
            if (listener.onActivityResult(requestCode, resultCode)) {
                return true;
            }
        }

        return false;
    }
}
