/*
 * Exercises GeolocationManager and its location clients against Robolectric's shadow
 * LocationManager and NotificationManager. Results and errors from every callback go into the
 * shared got list, so each test asserts on what arrived and in what order. setUp turns the GPS
 * provider on, and tests that need another state change it through the ShadowLocationManager.
 * Position updates are handed on only after the main looper is idled, which is why the update test
 * idles after each simulated fix.
 */
package com.zalvevio.geolocator.q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zalvevio.geolocator.p.ErrorCodes;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeolocatorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GeolocationManager geolocator = new GeolocationManager();
    /**
     * Success and error callbacks both write here, so an unexpected error shows up as an extra or
     * different entry.
     */
    private final List<Object> got = new ArrayList<>();
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // With GPS enabled, location services count as on until a test turns providers off.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private LocationServiceListener answer() {
        return new LocationServiceListener() {
            public void onLocationServiceResult(boolean success) { got.add(success); }
            public void onLocationServiceError(ErrorCodes error) { got.add(error); }
        };
    }

    private static Location at(double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void answersWhetherLocationServicesAreEnabled() {
        geolocator.isLocationServiceEnabled(context, answer());
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        geolocator.isLocationServiceEnabled(context, answer());
        assertEquals(List.of(true, false), got);

        // The values sit in an array because the anonymous Result can only capture effectively
        // final locals.
        String[] error = new String[2];
        // A null context reaches the Flutter listener as the locationServicesDisabled error, code
        // and description, rather than as a false result.
        geolocator.isLocationServiceEnabled(null, new FlutterLocationServiceListener(new MethodChannel.Result() {
            public void success(Object result) { error[0] = "success"; }
            public void error(String code, String message, Object details) {
                error[0] = code;
                error[1] = message;
            }
            public void notImplemented() { }
        }));
        assertEquals("locationServicesDisabled", error[0]);
        assertEquals(ErrorCodes.locationServicesDisabled.toDescription(), error[1]);
    }

    @Test
    public void deliversTheLastKnownPosition() {
        Location last = at(-23.5);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        // Success and error both go to got, so one entry with the stored latitude shows the last
        // known GPS fix came back with no error.
        geolocator.getLastKnownPosition(context, false, got::add, got::add);
        assertEquals(1, got.size());
        assertEquals(-23.5, ((Location) got.get(0)).getLatitude(), 0);
    }

    @Test
    public void startsAndStopsPositionUpdates() {
        LocationClient client = geolocator.createLocationClient(context, false, null);
        geolocator.startPositionUpdates(client, null, got::add, got::add);
        // Each fix is handed on only after the main looper is idled; after stopPositionUpdates the
        // fix at latitude 20 adds nothing, leaving one entry.
        locations.simulateLocation(at(10));
        ShadowLooper.idleMainLooper();
        geolocator.stopPositionUpdates(client);
        locations.simulateLocation(at(20));
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertEquals(10, ((Location) got.get(0)).getLatitude(), 0);
    }

    @Test
    public void activityResultReachesTheClientThatOwnsIt() {
        geolocator.startPositionUpdates(new LocationManagerClient(context, null), null, got::add, got::add);
        FusedLocationClient play = new FusedLocationClient(context, null);
        geolocator.startPositionUpdates(play, null, got::add, got::add);
        // Both clients are started so either could claim the result; clearing got drops anything
        // the starts produced.
        got.clear();
        assertFalse(geolocator.onActivityResult(1, Activity.RESULT_OK, null));
        // Request code 1 belongs to neither client and returns false, while a cancelled
        // REQUEST_CHECK_SETTINGS is taken by the FusedLocationClient and reported once as
        // locationServicesDisabled.
        assertTrue(geolocator.onActivityResult(FusedLocationClient.REQUEST_CHECK_SETTINGS, Activity.RESULT_CANCELED, null));
        assertEquals(List.of(ErrorCodes.locationServicesDisabled), got);
    }

    @Test
    public void buildsPostsTheNotificationAndCreatesItsChannel() {
        // The first icon, ic_x, is replaced by updateOptions below, so only the second options are
        // checked.
        BackgroundNotification notification = new BackgroundNotification(context, "geo", 7,
                new ForegroundNotificationOptions("Title", "Text", new AndroidIconResource("ic_x", "drawable")));
        notification.updateChannel("Location");
        // The notification posted under id 7, the id given to the constructor, carries these new
        // options.
        notification.updateOptions(new ForegroundNotificationOptions("Tracking", "Where you are",
                new AndroidIconResource("abc_ic_ab_back_material", "drawable")), true);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals("Location", manager.getNotificationChannel("geo").getName());
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("Tracking", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Where you are", posted.extras.getString(Notification.EXTRA_TEXT));
        // The small icon is the drawable resolved by name in the app's own package.
        assertEquals(context.getResources().getIdentifier("abc_ic_ab_back_material", "drawable",
                context.getPackageName()), posted.getSmallIcon().getResId());
        // build() uses the channel id given to the constructor, not the channel's display name.
        assertEquals("geo", notification.build().getChannelId());
    }
}
