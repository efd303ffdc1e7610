/*
 * Robolectric tests for the speed screen. One test follows the whole path: permission, service
 * start, a fed fix, the drawn speed, warning toggles and service stop. The other checks the
 * permission prompt and both answers to it. Speed reaches the screen from NewLocationService's
 * static field only when the looper runs the one-second refresh, so each change is followed by one
 * second of idling.
 */
package com.draletro.apps.speed_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private void grant() {
        // Grants both location permissions on the application, which
        // Utils.isLocationPermissionGranted then sees.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void showsServiceSpeedAndWarnsOverLimitThenStopsService() {
        grant();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Permission was held when onCreate ran, so the service intent is queued instead of a
        // permission request.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(NewLocationService.class.getName(), started.getComponent().getClassName());

        // Play services is not here: hand the service a fix as its client would.
        ServiceController<NewLocationService> service = Robolectric.buildService(NewLocationService.class, started).create().startCommand(0, 1);
        Location location = new Location("fused");
        // 10 is in metres per second, the unit Location speeds use.
        location.setSpeed(10f);
        service.get().onLocationChanged(location);
        // 10 m/s times 3.6 gives 36 km/h.
        assertEquals(36.0, NewLocationService.speed, 0.001);

        // The screen asks its own SaveValue on every refresh, so values set through this one show
        // at the next tick.
        SaveValue saveValue = new SaveValue(activity);
        View warning = activity.findViewById(R.id.speed_warning);
        // One second of looper time runs the refresh once with the new speed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("36 km/h", ((TextView) activity.findViewById(R.id.speed)).getText().toString());
        // The warning switch has not been set, so 36 km/h shows no warning.
        assertEquals(View.GONE, warning.getVisibility());

        saveValue.setWarning(true);
        // 36 is above the limit of 30 with the switch on, so the warning is visible.
        saveValue.setWarningLimit(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, warning.getVisibility());
        // A limit of 100 is above 36, so the warning is hidden again.
        saveValue.setWarningLimit(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, warning.getVisibility());
        // With the switch off the warning stays hidden, even though 36 is above 30.
        saveValue.setWarning(false);
        saveValue.setWarningLimit(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, warning.getVisibility());

        controller.pause().stop().destroy();
        // The stopService call in onDestroy is recorded as the next stopped service.
        assertEquals(NewLocationService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // The controller built the service apart from the activity, so it is destroyed here as
        // well.
        service.destroy();
        // A service that was only bound has no client to disconnect.
        Robolectric.buildService(NewLocationService.class).create().bind().destroy();
    }

    @Test
    public void asksForLocationPermissionBeforeStartingService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without permission no service starts, and the prompt uses request code 100.
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Deny causes some function cannot work!", ShadowToast.getTextOfLatestToast());
        grant();
        // After the grant, startLocationService runs again, finds permission and starts the
        // service.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(NewLocationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
