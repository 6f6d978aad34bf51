/*
 * Handles the accept button of the accessibility disclosure dialog by recording acceptance in the
 * private MySettings preferences and then closing the dialog.
 */
package app.billing;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.brimezo.onlybackbutton.views.MainActivity;

public final class AcceptDisclosureListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public AcceptDisclosureListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Writes true under AccessibilityDisclosureAccepted; apply() saves asynchronously, so the
        // dialog closes without waiting for the disk write.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MySettings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("AccessibilityDisclosureAccepted", true);
        editor.apply();
        dialog.dismiss();
    }
}
