/*
 * Robolectric tests for the GPS tester screen, driven through shadowed location, connectivity,
 * sensor and geocoder services. setUp turns the network provider on before each test. Helpers
 * grant permissions, build a fix stamped with the current elapsed time, advance the main looper
 * and read views. The tests cover coordinates and address from a fix, the permission prompt and
 * its answers, the status icons and their check intervals, release of updates on destroy, the
 * settings shortcuts, the refresh toasts and the compass dial.
 */
package com.draletro.apps.speed_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Installs the geocoder shadow for every test in the class, so lookups return the list a test
 * fills in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GPSTesterTest.ShadowFoundGeocoder.class)
public class GPSTesterTest {

    /** Answers every Geocoder with the addresses a test puts here; GPSTester makes a new Geocoder each lookup. */
    @Implements(Geocoder.class)
    public static class ShadowFoundGeocoder {
        /**
         * Static, so the list outlives a single test; a test that adds addresses clears them
         * before it ends.
         */
        static List<Address> addresses = new ArrayList<>();
        /**
         * Records the thread of the last lookup, so a test can check that the lookup ran off the
         * main thread.
         */
        static Thread lookupThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            lookupThread = Thread.currentThread();
            return addresses;
        }
    }

    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With the network provider on by default, the screen sees location as enabled unless a
        // test calls locationOff.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private GPSTester start() {
        // setup() carries the activity through create, start and resume, so the screen is live
        // when it is returned.
        return Robolectric.buildActivity(GPSTester.class).setup().get();
    }

    private void grant() {
        // Tests that skip this start the screen with no location permission at all.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Gives the fix a current elapsed-realtime stamp, as a live fix would have.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private void idle(int seconds) {
        // Runs the main-looper tasks that fall due within the given span; idle(0) runs only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String textOf(GPSTester activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The lookup runs off the main thread: waits up to 2 s for its result to reach the screen. */
    private void assertAddress(GPSTester activity, String expected) throws InterruptedException {
        // Polls every 10 ms for up to 200 rounds, running the main looper each time so a result
        // posted back from the lookup thread gets drawn.
        for (int i = 0; i < 200 && !expected.equals(textOf(activity, R.id.address)); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(expected, textOf(activity, R.id.address));
    }

    private void networkOff() {
        // A null active network makes Utils.isNetworkAvailable return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void locationOff() {
        // With both providers off, Utils.isLocationEnabled returns false.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    private int imageOf(GPSTester activity, int id) {
        // Reads which drawable resource the ImageView was given, so icons are compared by resource
        // id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void locationUpdateShowsCoordinatesAndAddress() throws InterruptedException {
        grant();
        Address found = new Address(Locale.US);
        // The screen shows the address line followed by the locality: "1 Main St, " plus
        // "Springfield".
        found.setAddressLine(0, "1 Main St, ");
        found.setLocality("Springfield");
        ShadowFoundGeocoder.addresses.add(found);
        GPSTester activity = start();

        shadowOf(locationManager).simulateLocation(location(12.5, 45.25));
        idle(0);
        // Latitude and longitude are joined by " , ".
        assertEquals("12.5 , 45.25", textOf(activity, R.id.latlong));
        assertAddress(activity, "1 Main St, Springfield");
        // The lookup ran on a thread other than the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), ShadowFoundGeocoder.lookupThread);

        // An empty result must show the not-found text rather than keep the previous address.
        ShadowFoundGeocoder.addresses.clear();
        idle(2);
        shadowOf(locationManager).simulateLocation(location(13.5, 46.25));
        idle(0);
        assertAddress(activity, app.getString(R.string.service_not_found));
    }

    @Test
    public void noProviderOnShowsToast() {
        grant();
        locationOff();
        start();
        // Location permission is held but both providers are off, so starting the screen shows the
        // no-wifi-location toast.
        assertEquals(app.getString(R.string.no_wifi_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForPermissionThenStartsOrWarns() {
        // Without a grant, starting the screen only asks for permission and registers no location
        // listener.
        GPSTester activity = start();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(shadowOf(locationManager).getRequestLocationUpdateListeners().size() > 0);

        // 100 is the request code the screen checks; a denied answer only shows the toast.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Deny causes some function cannot work!", ShadowToast.getTextOfLatestToast());

        grant();
        // Once permission is granted, the same callback registers exactly one update listener.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(locationManager).getRequestLocationUpdateListeners().size());
    }

    @Test
    public void statusLoopShowsNetworkAndLocationState() {
        grant();
        GPSTester activity = start();
        // Three seconds of looper time let the first status check run with network and location
        // both on.
        idle(3);
        assertEquals(R.drawable.gps_active, imageOf(activity, R.id.gps_status));
        assertEquals(R.drawable.satelite, imageOf(activity, R.id.satlite));
        assertEquals(R.drawable.ok, imageOf(activity, R.id.ok));

        // Both on: the next check comes after 10 s, not 3 s.
        locationOff();
        idle(3);
        assertEquals(R.drawable.satelite, imageOf(activity, R.id.satlite));
        // Seven more seconds reach the 10 s check, which now sees location off and resets the
        // coordinates to "--  --".
        idle(7);
        assertEquals(R.drawable.gps_disable_by_moblie, imageOf(activity, R.id.gps_status));
        assertEquals(R.drawable.stalite_disable, imageOf(activity, R.id.satlite));
        assertEquals("--  --", textOf(activity, R.id.latlong));

        networkOff();
        // With location off the checks are 3 s apart again, so the network change shows three
        // seconds later.
        idle(3);
        assertEquals(R.drawable.no, imageOf(activity, R.id.ok));
    }

    @Test
    public void statusLoopSurvivesPauseAndDestroyReleasesUpdates() {
        grant();
        ActivityController<GPSTester> controller = Robolectric.buildActivity(GPSTester.class).setup();
        // A pause and resume must leave the status loop running: the icon is still set three
        // seconds later.
        controller.pause().resume();
        idle(3);
        assertEquals(R.drawable.gps_active, imageOf(controller.get(), R.id.gps_status));

        controller.pause().stop().destroy();
        // Destroying the screen removes its location update listener.
        assertEquals(0, shadowOf(locationManager).getRequestLocationUpdateListeners().size());
    }

    @Test
    public void tapsOpenSettingsAndRefresh() {
        grant();
        GPSTester activity = start();
        // The network icon opens Wi-Fi settings, and the GPS icon opens location source settings.
        activity.findViewById(R.id.ok).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.gps_status).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.refresh).performClick();
        activity.findViewById(R.id.refresh).performClick();
        // With the network on, the latest toast after tapping refresh is the refresh text.
        assertEquals(app.getString(R.string.refresh), ShadowToast.getTextOfLatestToast());

        networkOff();
        activity.findViewById(R.id.refresh).performClick();
        // With no network, tapping refresh shows the no-internet toast instead.
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sensorReadingTurnsDial() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensorManager);
        // The sensors are added before the screen starts, so its lookups of the default sensors
        // find them.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowSensors.addSensor(accelerometer);
        shadowSensors.addSensor(magnetometer);
        GPSTester activity = start();

        // Lying flat with magnetic north to the device's right: heading -90 degrees.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{20f, 0f, -40f}).build());
        // Compass sets the rotation to minus the azimuth in degrees, and -(-90) gives 90.
        assertEquals(90f, activity.findViewById(R.id.main_image_dial).getRotation(), 0.01f);
    }
}
