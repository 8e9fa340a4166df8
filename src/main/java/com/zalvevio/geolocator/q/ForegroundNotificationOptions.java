/*
 * An immutable holder of the title, text and icon that BackgroundNotification reads each time it
 * refills its builder.
 */
package com.zalvevio.geolocator.q;

/**
 * The notification's options for BackgroundNotification: its icon resource, text and title.
 */
public class ForegroundNotificationOptions {
    private final AndroidIconResource notificationIcon;
    private final String notificationText;
    private final String notificationTitle;

    /**
     * The arguments arrive as title, text, icon, the reverse of the field order; swapping the two
     * strings still compiles but shows the text as the title.
     */
    public ForegroundNotificationOptions(String title, String text, AndroidIconResource icon) {
        this.notificationIcon = icon;
        this.notificationText = text;
        this.notificationTitle = title;
    }

    public AndroidIconResource getNotificationIcon() {
        return notificationIcon;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }
}
