/*
 * Robolectric tests for the route finder: the maps link built from typed text and its encoding,
 * the last destination shown again on a new screen, and the refusal of empty input.
 */
package com.draletro.apps.speed_camera.routeFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.draletro.apps.speed_camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Route_findTest {

    private Route_find start() {
        return Robolectric.buildActivity(Route_find.class).setup().get();
    }

    /**
     * Types the text, taps find and returns the next started activity, or null when nothing was
     * started.
     */
    private Intent findRoute(Route_find activity, String destination) {
        ((EditText) activity.findViewById(R.id.destination)).setText(destination);
        activity.findViewById(R.id.find_route).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensRouteAndShowsLastDestinationAgain() {
        Route_find activity = start();
        Intent first = findRoute(activity, "Paris");
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=Paris", first.getDataString());
        // Uri.encode turns the space into %20.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=New%20York", findRoute(activity, "New York").getDataString());

        // A fresh screen shows the last saved place, New York, not the first one, Paris.
        assertEquals("New York", ((EditText) start().findViewById(R.id.destination)).getText().toString());
    }

    @Test
    public void emptyDestinationOpensNothing() {
        // Empty text starts nothing, so the helper returns null, and the toast asks for a
        // destination.
        assertNull(findRoute(start(), ""));
        assertEquals("Please enter a destination!", ShadowToast.getTextOfLatestToast());
    }
}
