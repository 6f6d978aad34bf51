/*
 * Shows the about layout and writes "Version " plus the package's versionName into its version
 * view.
 */
package com.brimezo.onlybackbutton.views;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brimezo.onlybackbutton.release.R;

/**
 * Shows the app's name and version.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            // getPackageInfo throws NameNotFoundException when the package is not found; the catch
            // then prints the trace and leaves the text as the layout sets it.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
