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

import com.zalvevio.geolocator.p.b_2;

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
    private final l_2 geolocator = new l_2();
    private final List<Object> got = new ArrayList<>();
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private t answer() {
        return new t() {
            public void a(boolean success) { got.add(success); }
            public void b(b_2 error) { got.add(error); }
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
        geolocator.d(context, answer());
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        geolocator.d(context, answer());
        assertEquals(List.of(true, false), got);

        String[] error = new String[2];
        geolocator.d(null, new i_2(new MethodChannel.Result() {
            public void success(Object result) { error[0] = "success"; }
            public void error(String code, String message, Object details) {
                error[0] = code;
                error[1] = message;
            }
            public void notImplemented() { }
        }));
        assertEquals("locationServicesDisabled", error[0]);
        assertEquals(b_2.locationServicesDisabled.c(), error[1]);
    }

    @Test
    public void deliversTheLastKnownPosition() {
        Location last = at(-23.5);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        geolocator.b(context, false, got::add, got::add);
        assertEquals(1, got.size());
        assertEquals(-23.5, ((Location) got.get(0)).getLatitude(), 0);
    }

    @Test
    public void startsAndStopsPositionUpdates() {
        p client = geolocator.a(context, false, null);
        geolocator.e(client, null, got::add, got::add);
        locations.simulateLocation(at(10));
        ShadowLooper.idleMainLooper();
        geolocator.f(client);
        locations.simulateLocation(at(20));
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertEquals(10, ((Location) got.get(0)).getLatitude(), 0);
    }

    @Test
    public void activityResultReachesTheClientThatOwnsIt() {
        geolocator.e(new q(context, null), null, got::add, got::add);
        k_2 play = new k_2(context, null);
        geolocator.e(play, null, got::add, got::add);
        got.clear();
        assertFalse(geolocator.onActivityResult(1, Activity.RESULT_OK, null));
        assertTrue(geolocator.onActivityResult(k_2.g, Activity.RESULT_CANCELED, null));
        assertEquals(List.of(b_2.locationServicesDisabled), got);
    }

    @Test
    public void buildsPostsTheNotificationAndCreatesItsChannel() {
        h_2 notification = new h_2(context, "geo", 7, new j_2("Title", "Text", new r("ic_x", "drawable")));
        notification.d("Location");
        notification.f(new j_2("Tracking", "Where you are", new r("abc_ic_ab_back_material", "drawable")), true);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals("Location", manager.getNotificationChannel("geo").getName());
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("Tracking", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Where you are", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(context.getResources().getIdentifier("abc_ic_ab_back_material", "drawable",
                context.getPackageName()), posted.getSmallIcon().getResId());
        assertEquals("geo", notification.a().getChannelId());
    }
}
