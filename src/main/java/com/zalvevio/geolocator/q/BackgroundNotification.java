/*
 * Keeps one NotificationCompat.Builder per instance and rewrites it from
 * ForegroundNotificationOptions. The constructor fills the builder without posting. updateOptions
 * refills it and, when asked, posts it under notificationId, and build() turns its current state
 * into a Notification. updateChannel creates or renames the channel named by channelId; on API 26
 * and up, a notification posted on that channel is shown only once the channel exists. Tapping the
 * notification reopens the app's launch activity through a PendingIntent that is rebuilt on every
 * update. The builder is the only state shared between calls, so build() returns whatever
 * updateOptions set last.
 */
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
 * Builds a notification on channel channelId with id notificationId and optionally posts it.
 */
public class BackgroundNotification {
    private final Context context;
    private final Integer notificationId;
    private final String channelId;
    /**
     * This field is not final because updateNotification reassigns it. The NotificationCompat
     * setters return the same builder, so the reassignment keeps the same object.
     */
    private NotificationCompat.Builder builder;

    public BackgroundNotification(
            Context context,
            String channelId,
            Integer id,
            ForegroundNotificationOptions config) {
        this.context = context;
        this.notificationId = id;
        this.channelId = channelId;

        // FOREGROUND_SERVICE_IMMEDIATE asks the system to show the notification at once when it
        // belongs to a foreground service, rather than possibly delaying it.
        this.builder = new NotificationCompat.Builder(context, channelId)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

        // Fills the builder once. With update false nothing is posted until updateOptions(config,
        // true) is called.
        updateNotification(config, false);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private PendingIntent buildBringToForegroundIntent() {
        // getLaunchIntentForPackage gives null when the package has no launcher activity, which
        // leads to the null return below.
        Intent launchIntent =
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.setPackage(null);
            // NEW_TASK lets the activity start from outside an activity context; together the two
            // flags match the way a launcher opens an app's task.
            launchIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // FLAG_IMMUTABLE is added only from API 24 up. FLAG_UPDATE_CURRENT lets a later call
            // replace the extras of the existing PendingIntent with request code 0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            return PendingIntent.getActivity(context, 0, launchIntent, flags);
        }
        // Returning null means there is no activity to open from the notification
        return null;
    }

    /**
     * Returns 0 when no resource with that name and type exists.
     */
    private int getDrawableResourceId(String name, String defType) {
        // For example, name ic_stat with type drawable is looked up in this app's own package; a
        // missing resource gives 0 rather than an exception.
        final Resources r = context.getResources();
        return r.getIdentifier(name, defType, context.getPackageName());
    }

    private void updateNotification(ForegroundNotificationOptions config, boolean update) {
        // If both this lookup and the ic_launcher fallback fail, iconId stays 0.
        int iconId = getDrawableResourceId(config.getNotificationIcon().getName(), config.getNotificationIcon().getDefType());
        if (iconId == 0) {
            // Use the launcher icon for the resource when the provided notification icon cannot be
            // found.
            iconId = getDrawableResourceId("ic_launcher", "mipmap");
        }

        // Every call overwrites the title, icon, text and content intent together; a null content
        // intent leaves the notification with no tap action.
        this.builder =
                builder
                        .setContentTitle(config.getNotificationTitle())
                        .setSmallIcon(iconId)
                        .setContentText(config.getNotificationText())
                        .setContentIntent(buildBringToForegroundIntent());

        // Only posts when asked to; otherwise the builder just holds the new state for build().
        if (update) {
            // notify with the same notificationId replaces the shown notification instead of
            // adding a second one; a null notificationId would fail when it is unboxed to int.
            NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        }
    }

    /**
     * Builds a new Notification from the builder's current state on each call.
     */
    public Notification build() {
        return builder.build();
    }

    public void updateChannel(String name) {
        // Notification channels exist only from API 26; below that this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            // Creating a channel whose id already exists updates its name rather than adding
            // another channel.
            final NotificationChannel channel =
                    new NotificationChannel(
                            channelId,
                            name,
                            NotificationManager.IMPORTANCE_NONE);

            // Keeps the notification's content hidden on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void updateOptions(ForegroundNotificationOptions config, boolean update) {
        // The public entry to updateNotification: pass update true to show the change, or false to
        // stage it for the next build().
        updateNotification(config, update);
    }
}
