/*
 * Resolves the launcher activity through the package manager instead of naming a class, then
 * clicks four menu views and checks the target class of each queued intent.
 */
package com.draletro.apps.speed_camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draletro.apps.speed_camera.routeFinder.Route_find;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as Android does, from the manifest's launcher, and opens each screen from it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensEveryScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher entry is declared, and the next
        // line then fails the test.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed in, so the activity receives the same intent a real launch
        // would give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // getNextStartedActivity takes the oldest queued intent, so each click is checked before
        // the next click.
        activity.findViewById(R.id.open_gps_tester).performClick();
        assertEquals(GPSTester.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.open_setting).performClick();
        assertEquals(Setting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // These two views are not among the ids HomeActivity.onClick handles; the test still
        // expects each to start its screen.
        activity.findViewById(R.id.route_finder).performClick();
        assertEquals(Route_find.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.radder_cemara).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
