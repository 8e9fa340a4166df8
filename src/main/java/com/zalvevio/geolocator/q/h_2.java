package com.zalvevio.geolocator.q;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Builds a notification on channel c with id b and optionally posts it.
 */
public class h_2 {
    private final Context a;
    private final Integer b;
    private final String c;
    private NotificationCompat.Builder d;

    public h_2(
            Context context,
            String channelId,
            Integer id,
            j_2 config) {
        this.a = context;
        this.b = id;
        this.c = channelId;

        this.d = new NotificationCompat.Builder(context, channelId)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

        // Fills the builder once. With update false nothing is posted until f(config, true) is
        // called.
        e(config, false);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private PendingIntent b() {
        Intent launchIntent =
                a.getPackageManager().getLaunchIntentForPackage(a.getPackageName());
        if (launchIntent != null) {
            launchIntent.setPackage(null);
            launchIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // FLAG_IMMUTABLE is added only from API 24 up. FLAG_UPDATE_CURRENT lets a later call
            // replace the extras of the existing PendingIntent with request code 0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            return PendingIntent.getActivity(a, 0, launchIntent, flags);
        }
        // Returning null means there is no activity to open from the notification
        return null;
    }

    /**
     * Returns 0 when no resource with that name and type exists.
     */
    private int c(String name, String defType) {
        final Resources r = a.getResources();
        return r.getIdentifier(name, defType, a.getPackageName());
    }

    private void e(j_2 config, boolean update) {
        // If both this lookup and the ic_launcher fallback fail, iconId stays 0.
        int iconId = c(config.a().b(), config.a().a());
        if (iconId == 0) {
            // Use the launcher icon for the resource when the provided notification icon cannot be
            // found.
            iconId = c("ic_launcher", "mipmap");
        }

        this.d =
                d
                        .setContentTitle(config.c())
                        .setSmallIcon(iconId)
                        .setContentText(config.b())
                        .setContentIntent(b());

        // Only posts when asked to; otherwise the builder just holds the new state for a().
        if (update) {
            NotificationManagerCompat.from(a).notify(b, d.build());
        }
    }

    /**
     * Builds a new Notification from the builder's current state on each call.
     */
    public Notification a() {
        return d.build();
    }

    public void d(String name) {
        // Notification channels exist only from API 26; below that this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(a);

            final NotificationChannel channel =
                    new NotificationChannel(
                            c,
                            name,
                            NotificationManager.IMPORTANCE_NONE);

            // Keeps the notification's content hidden on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void f(j_2 config, boolean update) {
        e(config, update);
    }
}
