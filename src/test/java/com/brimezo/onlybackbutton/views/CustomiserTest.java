/*
 * Tests the Customiser activity's two tabs under Robolectric on a 400×720 dp screen: reaching it
 * from MainActivity's row4, the Background tab's colour swatches and opacity bar, and the Icon
 * tab's icons. Choices go to the MySettings preferences. When the widget service is reported
 * running, they must restyle its views; without overlay permission, a tap opens the overlay
 * settings instead. Ad loads are seen in two ways: listeners captured by a replaced StartAppAd in
 * row4, and log lines under the StartAppAd tag.
 */
package com.brimezo.onlybackbutton.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.billing.AdLoadListener;
import app.settings.ColorPickerFragment;
import com.brimezo.onlybackbutton.release.R;
import com.brimezo.onlybackbutton.services.FloatingWidgetService;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp")
public class CustomiserTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences sp = app.getSharedPreferences("MySettings", 0);
    final List<AdEventListener> loads = new ArrayList<>();
    Intent started;

    /**
     * Replaces the activity's ad with one that only collects load listeners and sets the
     * full-version flag fv. It then drains activities started so far, clicks row4 and builds
     * Customiser from the intent that click started.
     */
    Customiser row4(boolean fv) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.startAppAd = new StartAppAd(m) { public void loadAd(AdEventListener l) { loads.add(l); } };
        sp.edit().putBoolean("fv", fv).commit();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        m.binding.row4.performClick();
        started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Customiser.class, started).setup().get();
    }

    Customiser open() {
        Customiser c = Robolectric.buildActivity(Customiser.class).setup().get();
        // Runs posted main-thread work so the tabs' fragments and lists are laid out.
        shadowOf(getMainLooper()).idle();
        return c;
    }

    /**
     * Grants overlay permission and lists the service as running with ActivityManager, then
     * creates a real instance whose views the tests inspect.
     */
    FloatingWidgetService widget() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, FloatingWidgetService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        return Robolectric.buildService(FloatingWidgetService.class).create().get();
    }

    static View cell(RecyclerView rv, int i, int id) {
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    /**
     * Concatenates the positions whose check mark is visible, so "8" means only swatch 8 is
     * checked and "" means none.
     */
    static String checked(RecyclerView rv) {
        String s = "";
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (cell(rv, i, R.id.checkBox).getVisibility() == View.VISIBLE) s += i;
        return s;
    }

    static int color(RecyclerView rv, int i) {
        return ((ColorDrawable) cell(rv, i, R.id.titleIcon).getBackground()).getColor();
    }

    /**
     * Returns the first attached ColorPickerFragment, or null when there is none.
     */
    static ColorPickerFragment colors(Customiser c) {
        for (Fragment f : c.getSupportFragmentManager().getFragments())
            if (f instanceof ColorPickerFragment) return (ColorPickerFragment) f;
        return null;
    }

    int ads() {
        return ShadowLog.getLogsForTag("StartAppAd").size();
    }

    @Test
    public void row4OpensCustomiserAndLoadsAd() {
        Customiser c = row4(false);
        assertEquals(Customiser.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, loads.size());
        assertTrue(loads.get(0) instanceof AdLoadListener);
        assertEquals("Background", c.binding.tabLayout.getTabAt(0).getText());
        assertEquals("Icon", c.binding.tabLayout.getTabAt(1).getText());
    }

    @Test
    public void backgroundTabChecksStoredColourAndTintsWithOpacity() {
        // Opacity 50 gives alpha 0x80 (50 % of 255 = 127.5, rounded to 128); #43a047 is swatch 8.
        sp.edit().putInt("Opacity", 50).putString("bgColor", "#43a047").commit();
        RecyclerView rv = colors(open()).adapter.recyclerView;
        assertEquals(16, rv.getChildCount());
        assertEquals("8", checked(rv));
        assertEquals(0x80E53935, color(rv, 0)); // at bind, before the delayed retint
        // After the 500 ms retint, the colours keep the same alpha; swatch 15 is black at that
        // alpha.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0x80E53935, color(rv, 0));
        assertEquals(0x80000000, color(rv, 15));
    }

    @Test
    public void swatchTapStoresColourAndRecoloursWidget() {
        FloatingWidgetService s = widget();
        Customiser c = open();
        RecyclerView rv = colors(c).adapter.recyclerView;
        // With no colour stored, swatch 4 is checked.
        assertEquals("4", checked(rv));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("#E53935", sp.getString("bgColor", null));
        assertEquals("0", checked(rv));
        // The widget takes the new colour at full opacity, since Opacity is unset and defaults to
        // 100.
        assertEquals(0xFFE53935, ((ColorDrawable) s.widgetBackgroundView.getBackground()).getColor());
        assertNull(shadowOf(c).getNextStartedActivity());
        // One line under the StartAppAd tag is expected after the tap.
        assertEquals(1, ads());
    }

    @Test
    public void opacityBarStoresLabelsAndRetints() {
        Customiser c = open();
        RecyclerView rv = colors(c).adapter.recyclerView;
        SeekBar bar = c.findViewById(R.id.opacityView);
        assertEquals(100, bar.getProgress());
        bar.setProgress(60);
        assertEquals("60 %", ((TextView) c.findViewById(R.id.opacityValue)).getText().toString());
        assertEquals(60, sp.getInt("Opacity", 0));
        // 60 % of 255 = 153 = 0x99, applied to swatch 4's 1E88E5.
        assertEquals(0x991E88E5, color(rv, 4));
    }

    @Test
    public void opacityFloorAndAlphaHex() {
        Customiser c = open();
        ColorPickerFragment f = colors(c);
        SeekBar bar = c.findViewById(R.id.opacityView);
        bar.setProgress(19);
        // Progress below 20 is raised to 20; 20 % of 255 = 51 = 0x33.
        assertEquals(20, bar.getProgress());
        assertEquals("20 %", ((TextView) c.findViewById(R.id.opacityValue)).getText().toString());
        assertEquals(20, sp.getInt("Opacity", 0));
        assertEquals(0x331E88E5, color(f.adapter.recyclerView, 4));
        // applyAlpha takes a percentage: 5 % of 255 = 12.75 comes out as 0x0D = 13, and 0 gives a
        // fully transparent swatch.
        f.adapter.applyAlpha(5);
        assertEquals(0x0D1E88E5, color(f.adapter.recyclerView, 4));
        f.adapter.applyAlpha(0);
        assertEquals(0x001E88E5, color(f.adapter.recyclerView, 4));
    }

    @Test
    public void iconTabChecksStoredIconAndTapReloadsWidget() {
        FloatingWidgetService s = widget();
        Customiser c = open();
        // The tab click moves the pager to the Icon page.
        c.binding.tabLayout.getTabAt(1).view.performClick();
        assertEquals(1, c.binding.viewPager.getCurrentItem());
        RecyclerView rv = c.findViewById(R.id.iconsView);
        assertEquals(5, rv.getChildCount());
        // With no icon stored, icon 1 is checked.
        assertEquals("1", checked(rv));
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, sp.getInt("icon", 0));
        assertEquals("3", checked(rv));
        // Icon index 3 maps to icon_four; the trailing comma stops a longer id with the same
        // leading digits from matching.
        assertTrue(new DrawableImageViewTarget(s.collapsedIcon).getRequest().toString().contains("model=" + R.drawable.icon_four + ","));
    }

    @Test
    public void fullVersionMissingOverlayAndNoWidget() {
        // With fv true, row4 loads no ad.
        row4(true);
        assertTrue(loads.isEmpty());
        Customiser c = open();
        RecyclerView rv = colors(c).adapter.recyclerView;
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("#8E24AA", sp.getString("bgColor", null));
        // Overlay permission is not granted in this test, so each tap stores the choice and then
        // opens the overlay settings for this package.
        Intent i = shadowOf(c).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, i.getAction());
        assertEquals("package:" + app.getPackageName(), i.getDataString());
        RecyclerView icons = c.findViewById(R.id.iconsView);
        icons.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(4, sp.getInt("icon", 0));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(c).getNextStartedActivity().getAction());
        assertEquals(0, ads());
    }
}
