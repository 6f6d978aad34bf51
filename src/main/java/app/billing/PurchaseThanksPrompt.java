/*
 * A Runnable, so that the thank-you dialog can be posted to the main thread;
 * acknowledgedPurchaseOffersRestartOnUiThread sees it only after the main looper runs.
 */
package app.billing;

import android.app.AlertDialog;

import com.brimezo.onlybackbutton.views.MainActivity;

/**
 * Tells the user that the purchase went through and offers the restart that removes the ads.
 */
public final class PurchaseThanksPrompt implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public PurchaseThanksPrompt(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The "Restarting..." dialog is only created here, not shown; it goes to
        // RestartClickListener along with the activity.
        AlertDialog restarting = new AlertDialog.Builder(activity).setMessage("Restarting...").setCancelable(false).create();
        // Not cancelable, so the Restart button is the only way out of the prompt.
        new AlertDialog.Builder(activity)
                .setTitle("Thank you!")
                .setMessage("The full version is yours. Restart the app to remove the ads.")
                .setCancelable(false)
                .setPositiveButton("Restart", new RestartClickListener(activity, restarting))
                .show();
    }
}
