package com.zalvevio.geolocator.q;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvevio.geolocator.p.a;
import com.zalvevio.geolocator.p.b_2;
import com.google.android.gms.common.GoogleApiAvailability;

import io.flutter.plugin.common.PluginRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class l_2
        implements PluginRegistry.ActivityResultListener {
    /**
     * Copy-on-write lets onActivityResult iterate while e and f add or remove providers, without a
     * ConcurrentModificationException.
     */
    private final List<p> a = new CopyOnWriteArrayList<>();

    private boolean c(Context context) {
        try {
            int isAvailable =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            // Only an exact 0 counts as available. If the library classes are absent at runtime,
            // the NoClassDefFoundError yields false.
            return isAvailable == 0;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }

    public p a(
            Context context,
            boolean forceAndroidLocationManager,
            s locationListener) {
        // The force flag skips the availability check and always picks q.
        if (forceAndroidLocationManager) {
            return new q(context, locationListener);
        }

        boolean isPlayServicesAvailable = c(context);
        if (isPlayServicesAvailable) {
            return new k_2(context, locationListener);
        } else {
            return new q(context, locationListener);
        }
    }


    public void b(Context context,
                  boolean forceAndroidLocationManager,
                  w locationConfig,
                  a options
    ) {
        p provider = a(context, forceAndroidLocationManager, null);
        provider.b(locationConfig, options);
    }

    public void d(Context context, t callback) {
        // A null context is reported through the callback instead of throwing.
        if (context == null) {
            callback.b(b_2.locationServicesDisabled);
            return;
        }

        p provider = a(
                context,
                false,
                null);
        provider.d(callback);
    }

    public void e(
            p provider,
            Activity activity,
            w locationConfig,
            a options) {
        // The provider is registered before it starts, so it can already receive activity results.
        this.a.add(provider);
        provider.e(activity, locationConfig, options);
    }

    public void f(p provider) {
        // Removed before f() so it stops receiving activity results.
        a.remove(provider);
        provider.f();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first provider that returns true consumes the result and later ones are not asked.
        // Returning false leaves the result to other listeners.
        for (p listener : a) {
            if (listener.c(requestCode, resultCode)) {
                return true;
            }
        }

        return false;
    }
}
