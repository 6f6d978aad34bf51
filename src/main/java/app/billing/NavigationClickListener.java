/*
 * Routes navigation drawer clicks by an action code: 0 shows the accessibility prompt, 1 starts
 * the full-version purchase, and any other code opens a fixed app's store listing and then closes
 * the drawer.
 */
package app.billing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimezo.onlybackbutton.views.MainActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public NavigationClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MainActivity mainActivity = this.activity;
                mainActivity.showAccessibilityPrompt();
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                mainActivity.purchaseFullVersion();
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                try {
                    // The market: URI needs a store app to handle it, so when startActivity
                    // throws, the same listing is opened as an https URL instead. If that second
                    // start also throws, the exception leaves onClick and closeDrawer is skipped.
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.innovationmoods.windix10launcher.release")));
                } catch (Exception e) {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.innovationmoods.windix10launcher.release")));
                }
                mainActivity.closeDrawer();
                return;
            }
        }
    }
}
