/*
 * Tests MainActivity's main screen under Robolectric. open seeds AppOpenCount, and optionally the
 * disclosure flag, in MySettings before building the activity; perms sets overlay permission and
 * the enabled accessibility services. The other helpers read started intents, toasts and drawer
 * state. Coverage includes the disclosure dialog, the promo on even launch counts with its
 * analytics events, the three permission rows and their switches, the start and stop button, and
 * the navigation drawer with its store links and their web and toast fallbacks.
 */
package com.brimezo.onlybackbutton.views;

import static android.provider.Settings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import app.databinding.MainScreenBinding;
import com.brimezo.onlybackbutton.release.R;
import com.brimezo.onlybackbutton.services.FloatingWidgetService;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import promo.PromoConfig;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * hint is the toast shown when a permission row sends the user to settings.
     */
    String pkg = app.getPackageName(), hint = "Please find Only back button and enable it.";
    /**
     * Flattened name as it appears in the system's enabled-services list.
     */
    String fws = new ComponentName(app, FloatingWidgetService.class).flattenToString();
    ActivityController<MainActivity> c;
    MainActivity a;
    MainScreenBinding b;

    SharedPreferences p() { return app.getSharedPreferences("MySettings", 0); }

    /**
     * A null accepted leaves the disclosure flag unset; count is the stored launch count before
     * this launch.
     */
    void open(Boolean accepted, int count, Intent i) {
        SharedPreferences.Editor e = p().edit().putInt("AppOpenCount", count);
        if (accepted != null) e.putBoolean("AccessibilityDisclosureAccepted", accepted);
        e.commit();
        // Keeps the controller, activity and binding for later lifecycle calls and view access.
        b = (a = (c = Robolectric.buildActivity(MainActivity.class, i).setup()).get()).binding;
    }

    void perms(boolean overlay, String services) {
        ShadowSettings.setCanDrawOverlays(overlay);
        Secure.putString(app.getContentResolver(), Secure.ENABLED_ACCESSIBILITY_SERVICES, services);
    }

    // Robolectric draws no frames: the drawer's slide is stepped as drawing would.
    void idle() {
        // 40 steps of 20 ms advance 800 ms, with computeScroll after each step so the drawer's
        // scroller moves.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (b != null) b.drawerLayout.computeScroll();
        }
    }

    Intent next() { return shadowOf(app).getNextStartedActivity(); }

    Intent forResult() { return shadowOf(a).getNextStartedActivityForResult().intent; }

    String toast() { return ShadowToast.getTextOfLatestToast(); }

    String text(View v) { return ((TextView) v).getText().toString(); }

    boolean drawer() { return b.drawerLayout.isDrawerOpen(Gravity.START); }

    void await(List<String> ev, String s) throws Exception {
        // Polls up to 200 rounds, idling the looper and sleeping 50 ms of real time so events
        // delivered off the main looper can arrive; on failure the message lists the events seen.
        for (int i = 0; i < 200 && !ev.contains(s); i++) { idle(); Thread.sleep(50); }
        assertTrue(ev + "", ev.contains(s));
    }

    @Test
    public void disclosureOnFirstLaunch() {
        open(null, 1, null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // no promo
        // Back must not dismiss the disclosure; only its buttons do.
        d.onBackPressed();
        assertTrue(d.isShowing());
        d.findViewById(R.id.continueBtn).performClick();
        assertTrue(p().getBoolean("AccessibilityDisclosureAccepted", false));
        assertFalse(d.isShowing());
        // Declining on a new launch stores false, shows a toast and finishes the activity.
        open(false, 0, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertFalse(p().getBoolean("AccessibilityDisclosureAccepted", true));
        assertEquals("Cannot continue without Accessibility Permission", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void promoOnEvenLaunches() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        Vector<String> ev = new Vector<>();
        // Each logged event is recorded as name:promoTitle:isViewedInGooglePlay.
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener(
                (o, n, e, t) -> ev.add(n + ":" + e.get("promoTitle") + ":" + e.get("isViewedInGooglePlay")));
        String t = "PromoView:" + PromoConfig.title.value + ":";
        open(true, 1, null);
        // Launch count 1 is stored as 2, an even count, so the promo appears.
        assertEquals(2, p().getInt("AppOpenCount", 0));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(PromoConfig.title.value, text(d.findViewById(R.id.title)));
        d.findViewById(R.id.btnGet).performClick();
        assertEquals("market://details?id=" + PromoConfig.link.value, next().getDataString());
        assertFalse(d.isShowing());
        // Both PromoView events, with isViewedInGooglePlay 1 and with 0, must arrive after Get.
        await(ev, t + 1);
        await(ev, t + 0);
        // Count 2 becomes 3, which is odd, so no promo appears.
        open(true, 2, null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ev.clear();
        // Count 3 becomes 4, so the promo appears again, and cancelling it must log an event with
        // 0.
        open(true, 3, null);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btnCancel).performClick();
        assertFalse(d.isShowing());
        await(ev, t + 0);
    }

    @Test
    public void row1OverlayPermission() {
        perms(false, "");
        open(true, 0, null);
        b.row1.performClick();
        assertEquals(hint, toast());
        Intent i = forResult();
        assertEquals(ACTION_MANAGE_OVERLAY_PERMISSION, i.getAction());
        assertEquals("package:" + pkg, i.getDataString());
        assertFalse(b.switch1.isChecked());
        ShadowSettings.setCanDrawOverlays(true);
        // Returning from settings re-checks the permission and ticks switch1.
        shadowOf(a).receiveResult(i, 0, null);
        assertTrue(b.switch1.isChecked());
        b.row1.performClick();
        // Once the permission is granted, row1 opens nothing and adds no toast.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void row2AndExtraOpenAccessibility() {
        perms(false, "");
        // The openAccessibilityPermission extra opens accessibility settings both at launch and on
        // a new intent.
        Intent x = new Intent().putExtra("openAccessibilityPermission", true);
        open(true, 0, x);
        assertEquals(ACTION_ACCESSIBILITY_SETTINGS, forResult().getAction());
        c.newIntent(x);
        assertEquals(ACTION_ACCESSIBILITY_SETTINGS, forResult().getAction());
        b.row2.performClick();
        assertEquals(hint, toast());
        Intent i = forResult();
        assertEquals(ACTION_ACCESSIBILITY_SETTINGS, i.getAction());
        assertFalse(b.switch2.isChecked());
        perms(false, fws);
        // With fws now listed as enabled, returning from settings ticks switch2.
        shadowOf(a).receiveResult(i, 0, null);
        assertTrue(b.switch2.isChecked());
    }

    @Test
    public void row3Haptic() {
        open(true, 0, null);
        // Each click flips haptic feedback, starting from off; the stored preference and switch3
        // must agree.
        for (boolean on : new boolean[]{true, false}) {
            b.row3.performClick();
            assertEquals(on, b.switch3.isChecked());
            assertEquals(on, p().getBoolean("hapticFeedback", !on));
        }
    }

    @Test
    public void switchesMirrorLiveChecks() {
        // The list is colon-separated; fws counts only as an exact entry, so the x appended in the
        // second run leaves it unmatched.
        perms(true, "a.b/.Other:" + fws);
        open(true, 0, null);
        assertTrue(b.switch1.isChecked() && b.switch2.isChecked() && b.switch3.isChecked());
        assertFalse(p().getBoolean("fv", true)); // no billing service: not the full version
        perms(true, "a.b/.Other:" + fws + "x");
        open(true, 0, null);
        assertFalse(b.switch2.isChecked() || b.switch3.isChecked());
    }

    void button(int text, int color) {
        assertEquals(a.getString(text), text(b.startBackButton));
        assertEquals(a.getResources().getColor(color), ((ColorDrawable) b.startBackButton.getBackground()).getColor());
    }

    /**
     * Pausing and resuming makes the activity re-read the running services that set the button's
     * label and colour.
     */
    void running(boolean on) {
        ActivityManager.RunningServiceInfo r = new ActivityManager.RunningServiceInfo();
        r.service = new ComponentName(app, FloatingWidgetService.class);
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setServices(on ? List.of(r) : List.of());
        c.pause().resume();
    }

    @Test
    public void startStopButton() {
        perms(true, "");
        open(true, 0, null);
        // Without the accessibility service enabled, the button only shows a snackbar and starts
        // nothing.
        b.startBackButton.performClick();
        idle();
        assertEquals("Please enable all the permissions before starting Back Button",
                text(a.findViewById(R.id.snackbar_text)));
        assertNull(shadowOf(app).getNextStartedService());
        perms(true, fws);
        b.startBackButton.performClick();
        // Once the service is enabled, the button starts FloatingWidgetService but keeps its start
        // label until the service is reported running.
        assertEquals(fws, shadowOf(app).getNextStartedService().getComponent().flattenToString());
        button(R.string.START_BACK_BTN, R.color.md_blue_700);
        // Creating the service sets instanceRef, which the stop click clears.
        Robolectric.buildService(FloatingWidgetService.class).create();
        running(true);
        button(R.string.STOP_BACK_BTN, R.color.md_red_700);
        b.startBackButton.performClick();
        assertNull(FloatingWidgetService.instanceRef);
        running(false);
        button(R.string.START_BACK_BTN, R.color.md_blue_700);
    }

    @Test
    public void drawerBackAbout() {
        open(true, 0, null);
        // Home opens the drawer; back then closes it without finishing the activity.
        shadowOf(a).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(drawer());
        a.onBackPressed();
        idle();
        assertFalse(drawer() || a.isFinishing());
        shadowOf(a).clickMenuItem(R.id.about);
        Intent i = next();
        assertEquals(About.class.getName(), i.getComponent().getClassName());
        assertEquals("Version 1.0", text(Robolectric.buildActivity(About.class, i).setup().get().findViewById(R.id.version)));
    }

    /**
     * Opens the drawer, clicks v and compares the started intent's URI, or null when nothing
     * starts; the drawer must be closed afterwards.
     */
    void link(View v, String uri) {
        b.drawerLayout.openDrawer(Gravity.START);
        idle();
        assertTrue(drawer());
        v.performClick();
        idle();
        Intent i = next();
        assertEquals(uri, i == null ? null : i.getDataString());
        assertFalse(drawer());
    }

    @Test
    public void drawerLinks() throws Exception {
        // With checkActivities on, starting an activity that nothing resolves throws, so market
        // and https handlers are registered first.
        shadowOf(app).checkActivities(true);
        open(true, 0, null);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String s : new String[]{"market", "https"}) {
            IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
            f.addCategory(Intent.CATEGORY_DEFAULT);
            f.addDataScheme(s);
            pm.addActivityIfNotPresent(new ComponentName(s, s));
            pm.addIntentFilterForActivity(new ComponentName(s, s), f);
        }
        String d = "market://details?id=", web = "https://play.google.com/store/apps/";
        link(b.rateMe, d + pkg);
        link(b.ad1, d + "com.innovationmoods.maclauncher.release");
        link(b.ad2, d + "com.innovationmoods.windix10launcher.release");
        link(b.moreApps, "market://search?q=pub:InnovationMoods : Computer Launcher Apps");
        // Without a market handler, the links fall back to play.google.com web URIs.
        pm.removeActivity(new ComponentName("market", "market"));
        link(b.rateMe, web + "details?id=" + pkg);
        link(b.moreApps, web + "dev?id=7588204493762533742");
        // Without either handler, nothing starts and a toast explains why.
        pm.removeActivity(new ComponentName("https", "https"));
        link(b.moreApps, null);
        assertEquals("Could not open Android Google PlayStore, please install the Google play app.", toast());
    }
}
