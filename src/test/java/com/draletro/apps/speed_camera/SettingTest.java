/*
 * Robolectric tests for the settings screen: the speed-warning switch that persists to a fresh
 * screen, the input checks and save of the limit dialog, and the help, rate and more-apps links.
 * Saved values are read back through a new SaveValue, so each check goes through the stored
 * settings rather than the screen's own fields.
 */
package com.draletro.apps.speed_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private Setting start() {
        return Robolectric.buildActivity(Setting.class).setup().get();
    }

    @Test
    public void speedWarningSwitchIsSavedAndShownAgain() {
        // One click must leave the warning saved as on; the second start() builds a new screen
        // that must show the switch checked.
        start().findViewById(R.id.switch1).performClick();
        assertTrue(new SaveValue(RuntimeEnvironment.getApplication()).getWarning());
        assertTrue(((Switch) start().findViewById(R.id.switch1)).isChecked());
    }

    @Test
    public void limitDialogRejectsEmptyZeroAndOver240ThenSaves() {
        Setting activity = start();
        activity.findViewById(R.id.limitMaxLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText editText = dialog.findViewById(R.id.editText);

        // Each pair holds an input and the toast it should give. Empty text has its own message,
        // while 0 and 241 lie just outside the range the test name states, above zero and at most
        // 240.
        String[][] rejected = {{"", "Please enter speed limit!"}, {"0", "Please enter valid speed limit!"}, {"241", "Please enter valid speed limit!"}};
        for (String[] input : rejected) {
            // Cleared so that each round reads only the toast from its own tap.
            ShadowToast.reset();
            editText.setText(input[0]);
            dialog.findViewById(R.id.done).performClick();
            assertEquals(input[1], ShadowToast.getTextOfLatestToast());
            // A rejected value leaves the dialog open for another try.
            assertTrue(dialog.isShowing());
        }

        editText.setText("120");
        dialog.findViewById(R.id.done).performClick();
        // A valid value closes the dialog, saves 120 and shows it on the screen.
        assertFalse(dialog.isShowing());
        assertEquals(120, new SaveValue(activity).getWarningLimit());
        assertEquals("120", ((TextView) activity.findViewById(R.id.maxSpeedText)).getText().toString());
    }

    @Test
    public void helpRateAndMoreOpenTheirPages() {
        Setting activity = start();
        activity.findViewById(R.id.help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The first child of the help dialog's content is the text view that holds help_text.
        ViewGroup content = help.findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.help_text), ((TextView) content.getChildAt(0)).getText().toString());

        activity.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link uses the market scheme with this app's package name.
        assertEquals("market://details?id=com.draletro.apps.speed_camera", rate.getDataString());
        activity.findViewById(R.id.more).performClick();
        // Only the prefix is checked; the developer id that follows it is not fixed here.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }
}
