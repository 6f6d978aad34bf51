/*
 * Runs MainActivity under Robolectric to check how full version and ads are split. start seeds the
 * "MySettings" preferences and launches the activity, p builds purchases from JSON, and results
 * are judged through the stored flag, view visibility, toasts, dialogs and log lines counted by
 * tag and prefix. Work posted to the main looper runs only when a test idles it.
 */
package app.billing;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.brimezo.onlybackbutton.release.R;
import com.brimezo.onlybackbutton.services.FloatingWidgetService;
import com.brimezo.onlybackbutton.views.Customiser;
import com.brimezo.onlybackbutton.views.MainActivity;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.time.Duration;
import java.util.ArrayList;

import k1.c_2;
import k1.h_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    MainActivity a;

    void start(boolean fv) {
        // commit writes synchronously, so both flags are stored before the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySettings", 0).edit().putBoolean("AccessibilityDisclosureAccepted", true).putBoolean("fv", fv).commit();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Purchase p(int state, boolean ack) throws Exception {
        // Builds a minimal purchase for product "full_version_ra" with the given state and
        // acknowledged flag and a fixed token.
        return new Purchase("{\"productId\":\"full_version_ra\",\"purchaseState\":" + state + ",\"acknowledged\":" + ack + ",\"purchaseToken\":\"t\"}");
    }

    static <T> ArrayList<T> list(T... t) {
        // Copies the items into an ArrayList rather than returning asList's fixed-size view.
        return new ArrayList<>(asList(t));
    }

    static int logs(String tag, String msg) {
        // Counts this tag's log lines whose message starts with msg.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(msg)).count();
    }

    void ads(boolean fv, int vis) {
        // The default is the opposite of fv, so a missing key fails the check instead of passing.
        assertEquals(fv, a.getSharedPreferences("MySettings", 0).getBoolean("fv", !fv));
        // row5, removeAds and the banner must all have the given visibility.
        for (View v : new View[]{a.binding.row5, a.binding.removeAds, a.binding.startAppBanner}) assertEquals(vis, v.getVisibility());
    }

    static void idle() {
        // Runs every task due on the main looper, including those posted from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchWithoutStoreShowsAdsAndSetsUpSdkOnce() {
        // Whichever flag start seeds, after launch it reads false and the ad views are visible;
        // clearing the logs first makes the SDK-init and banner-load counts apply to one launch.
        for (boolean fv : new boolean[]{false, true}) {
            ShadowLog.clear();
            start(fv);
            assertFalse(a.billingClient.a());
            ads(false, VISIBLE);
            assertNotNull(a.startAppAd);
            assertEquals(1, logs("StartAppSDK", "init"));
            assertEquals(1, logs("Banner", "loadAd"));
        }
    }

    @Test
    public void removeAdsWithoutSkuDetailsStartsNoFlow() {
        start(false);
        a.binding.drawerLayout.openDrawer(8388611, false);
        a.binding.removeAds.performClick();
        a.binding.row5.performClick();
        // Advancing the clock one second and calling computeScroll lets the drawer finish closing
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.binding.drawerLayout.computeScroll();
        idle();
        assertFalse(a.binding.drawerLayout.isDrawerOpen(8388611));
        // Without SKU details, the click reaches no purchase flow.
        assertEquals(0, logs("InAppPurchaseFlow", "onPurchasesUpdated"));
    }

    @Test
    public void restoredPurchaseRemovesAdsPendingDoesNot() throws Exception {
        start(false);
        PurchaseResultHandler h = new PurchaseResultHandler(a);
        // A purchase with state 4 leaves fv false and the ads visible; an acknowledged one with
        // state 1 sets fv and hides the ads.
        h.restorePurchases(h_2.j, asList(p(4, false)));
        ads(false, VISIBLE);
        h.restorePurchases(h_2.j, asList(p(1, true)));
        ads(true, GONE);
    }

    @Test
    public void purchasesUpdatedCancelsOrAcknowledges() throws Exception {
        start(false);
        PurchaseResultHandler h = new PurchaseResultHandler(a);
        // Built with code 1, the result gives a "Cancelled" toast.
        h.onPurchasesUpdated(new c_2(1, ""), null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        h.onPurchasesUpdated(h_2.j, list(p(1, true)));
        // An acknowledged purchase logs nothing under verifyPurchase; an unacknowledged one logs
        // once after idling, and still no dialog appears.
        assertEquals(0, logs("verifyPurchase", ""));
        h.onPurchasesUpdated(h_2.j, list(p(1, false)));
        idle();
        assertEquals(1, logs("verifyPurchase", ""));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void acknowledgedPurchaseOffersRestartOnUiThread() throws Exception {
        start(false);
        // Called on a background thread, so the prompt must wait for the main looper instead of
        // showing at once.
        Thread t = new Thread(() -> new PurchaseAcknowledgeCallback(a, null).onAcknowledgeResult(h_2.j));
        t.start();
        t.join();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // The Restart button identifies the dialog as PurchaseThanksPrompt's.
        assertEquals("Restart", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    /**
     * Records each listener passed to loadAd instead of loading, so the test can inspect what was
     * registered.
     */
    static class RecAd extends StartAppAd {
        ArrayList<AdEventListener> l = new ArrayList<>();

        RecAd(Context c) {
            super(c);
        }

        @Override
        public void loadAd(AdEventListener x) {
            l.add(x);
        }
    }

    @Test
    public void adsOnlyWithoutFullVersion() throws Exception {
        start(false);
        ShadowSettings.setCanDrawOverlays(true);
        // Grants the overlay permission and lists FloatingWidgetService as enabled, so that both
        // checks in AppSettings.areRequiredPermissionsProvided hold.
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, new ComponentName(a, FloatingWidgetService.class).flattenToString());
        a.binding.startBackButton.performClick();
        a.binding.row4.performClick();
        // On this first pass, with the SDK's own ad object, no showAd is logged.
        assertEquals(0, logs("StartAppAd", "showAd"));
        // Builds the Customiser from the intent that the row4 click started.
        Activity c = Robolectric.buildActivity(Customiser.class, shadowOf(a.getApplication()).getNextStartedActivity()).setup().get();
        RecAd ad = new RecAd(a);
        a.startAppAd = ad;
        for (boolean fv : new boolean[]{false, true}) {
            a.binding.startBackButton.performClick();
            a.binding.row4.performClick();
            // Clicks the first child in both the colour list and the icon list.
            for (int id : new int[]{R.id.colorsView, R.id.iconsView}) ((ViewGroup) c.findViewById(id)).getChildAt(0).performClick();
            // Without full version there are two loads and two "no ad available" logs; after the
            // restored purchase there are none.
            assertEquals(fv ? 0 : 2, ad.l.size());
            assertEquals(fv ? 0 : 2, logs("StartAppAd", "showAd: no ad available"));
            for (AdEventListener x : ad.l) assertTrue(x instanceof AdLoadListener);
            ad.l.clear();
            ShadowLog.clear();
            // Restoring an acknowledged purchase at the end of the first round makes the second
            // round run with fv true.
            new PurchaseResultHandler(a).restorePurchases(h_2.j, asList(p(1, true)));
        }
    }

    @Test
    public void receivedAdIsShown() {
        start(false);
        new AdLoadListener(a).onReceiveAd(a.startAppAd);
        // With nothing loaded, a direct onReceiveAd logs "no ad loaded" once, which proves that it
        // called showAd.
        assertEquals(1, logs("StartAppAd", "showAd: no ad loaded"));
    }

    @Test
    public void skuDetailsKeepLastPerProductAndFeedThePurchase() throws Exception {
        start(false);
        SkuDetails s1 = new SkuDetails("{\"productId\":\"full_version_ra\",\"price\":\"1\"}"), s2 = new SkuDetails("{\"productId\":\"full_version_ra\",\"price\":\"2\"}");
        OverlayPermissionCallback cb = new OverlayPermissionCallback(a);
        // Within one response, s2 replaces s1 for the same product; the h_2.k response leaves the
        // map unchanged.
        cb.onSkuDetailsResponse(h_2.j, list(s1, s2));
        cb.onSkuDetailsResponse(h_2.k, list(s1));
        assertSame(s2, a.skuDetailsMap.get("full_version_ra"));
        a.binding.removeAds.performClick();
        // With details present, the remove-ads click reaches the purchase flow, which is logged
        // once.
        assertEquals(1, logs("InAppPurchaseFlow", "onPurchasesUpdated"));
    }

    @Test
    public void purchasesUpdatedIgnoresOtherResults() throws Exception {
        start(false);
        PurchaseResultHandler h = new PurchaseResultHandler(a);
        // A null result, a result with code 3, state 4 and null purchases each give no toast and
        // no verification.
        h.onPurchasesUpdated(null, list(p(1, false)));
        h.onPurchasesUpdated(new c_2(3, ""), list(p(1, false)));
        h.onPurchasesUpdated(h_2.j, list(p(4, false)));
        h.onPurchasesUpdated(h_2.j, null);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, logs("verifyPurchase", ""));
    }
}
