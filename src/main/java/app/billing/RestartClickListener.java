/*
 * Restarts the whole app when the dialog button is pressed: it sets RestartFlag, shows the given
 * dialog, finishes the activity, launches the package's launcher activity as a new task and exits
 * the process.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.brimezo.onlybackbutton.views.MainActivity;

import util.RestartFlag;

public final class RestartClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog alertDialog;

    public RestartClickListener(MainActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface d, int id) {
        RestartFlag.set(activity.getApplicationContext(), true);
        alertDialog.show();
        activity.finish();
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        activity.startActivity(Intent.makeRestartActivityTask(launchIntent.getComponent()));
        // Ending the current process means the relaunched task cannot reuse this process's
        // in-memory state.
        Runtime.getRuntime().exit(0);
    }
}
