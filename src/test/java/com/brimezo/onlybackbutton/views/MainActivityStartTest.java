/*
 * Checks that MainActivity's first launch, with empty preferences, shows the disclosure dialog
 * with its continue button while the main screen beneath is fully built. Every row, the start
 * button and the links must be visible, and the rate link and start button must carry their
 * labels.
 */
package com.brimezo.onlybackbutton.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.brimezo.onlybackbutton.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void firstLaunchShowsDisclosureOverMainScreen() {
        // With no stored acceptance, setup is expected to open the disclosure dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.continueBtn));
        // The dialog covers the screen, but the views beneath must already be set up and visible.
        for (View view : new View[]{activity.binding.row1, activity.binding.row2, activity.binding.row3, activity.binding.row4,
                activity.binding.row5, activity.binding.startBackButton, activity.binding.ad1, activity.binding.rateMe}) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
        assertEquals("Rate us", ((android.widget.TextView) activity.binding.rateMe.findViewById(R.id.text)).getText().toString());
        assertEquals(activity.getString(R.string.START_BACK_BTN), activity.binding.startBackButton.getText().toString());
    }
}
