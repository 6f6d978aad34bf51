/*
 * Handles clicks that lead out of the main screen, chosen by an action code paired with a target
 * whose type depends on that code. Codes 0 to 3 treat the target as a MainActivity. Two of them
 * open store listings with a web fallback, one opens the customiser screen and may request an ad,
 * and one searches the store with a second fallback and a toast. Any other code treats the target
 * as a Dialog and dismisses it.
 */
package app.billing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brimezo.onlybackbutton.views.Customiser;
import com.brimezo.onlybackbutton.views.MainActivity;
import com.startapp.sdk.adsbase.StartAppAd;

public final class StoreLinkClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast separately in each branch, so pairing a code with the wrong target type throws
     * ClassCastException when the view is clicked.
     */
    public final Object target;

    public StoreLinkClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Set to 1 once a startActivity call in case 3 returns without throwing; the other cases
        // never use it.
        int opened = 0;
        switch (this.action) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                String packageName = mainActivity.getPackageName();
                try {
                    // A market: URI for this app's own package opens the store app. If no activity
                    // handles it, the https listing is tried instead, and a failure there leaves
                    // onClick before the drawer closes.
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (Exception e) {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                mainActivity.closeDrawer();
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;
                Context applicationContext = mainActivity.getApplicationContext();
                Intent intent = new Intent(applicationContext, Customiser.class);
                // The activity is started from the application context, which is not an Activity,
                // so FLAG_ACTIVITY_NEW_TASK is required or startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(intent);
                boolean fullVersion = mainActivity.getApplicationContext().getSharedPreferences("MySettings", 0).getBoolean("fv", false);
                // As in the start branch of MainClickListener, an ad load is requested only when
                // "fv" is unset or false and the activity's ad object is present.
                if (!fullVersion) {
                    StartAppAd startAppAd = mainActivity.startAppAd;
                    if (startAppAd != null) {
                        startAppAd.loadAd(new AdLoadListener(mainActivity));
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) this.target;
                try {
                    // Same pattern as case 0, but for a fixed package name rather than this app's
                    // own.
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.innovationmoods.maclauncher.release")));
                } catch (Exception e) {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.innovationmoods.maclauncher.release")));
                }
                mainActivity.closeDrawer();
                return;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity) this.target;
                Intent intent = new Intent("android.intent.action.VIEW");
                // Unlike cases 0 and 2, neither attempt here can throw out of onClick. The search
                // URI is tried first, then the web developer page, and the toast appears only if
                // both fail. The drawer closes in every outcome.
                intent.setData(Uri.parse("market://search?q=pub:InnovationMoods : Computer Launcher Apps"));
                try {
                    mainActivity.startActivity(intent);
                    opened = 1;
                } catch (Exception e) {
                }
                if (opened == 0) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=7588204493762533742"));
                    try {
                        mainActivity.startActivity(intent);
                        opened = 1;
                    } catch (Exception e) {
                    }
                    if (opened == 0) {
                        Toast.makeText(mainActivity.getApplicationContext(), "Could not open Android Google PlayStore, please install the Google play app.", Toast.LENGTH_SHORT).show();
                    }
                }
                mainActivity.closeDrawer();
                return;
            }
            default: {
                // The default branch expects a Dialog target and, unlike the other branches, does
                // not touch the drawer.
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            }
        }
    }
}
