package app.billing;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.brimezo.onlybackbutton.views.MainActivity;

public final class DeclineDisclosureListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DeclineDisclosureListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Stores false for the disclosure flag, shows a long toast and finishes the activity, since
        // it cannot continue without the permission.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MySettings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("AccessibilityDisclosureAccepted", false);
        editor.apply();
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Cannot continue without Accessibility Permission", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
