/*
 * Handles the main screen's clicks. One listener class serves several buttons, using an action
 * code fixed at construction and split in a switch. Code 0 opens the overlay permission screen
 * when that permission is missing. Code 1 flips the haptic switch and saves it. Code 2 starts or
 * stops the floating widget service after a permission check. Any other code closes the drawer and
 * starts the full-version purchase. Every branch reads from and calls back into the MainActivity
 * held by this listener.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brimezo.onlybackbutton.services.FloatingWidgetService;
import com.brimezo.onlybackbutton.views.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.adsbase.StartAppAd;

import java.lang.ref.WeakReference;
import java.util.Objects;

import app.databinding.MainScreenBinding;
import utils.PermissionUtils;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and every other value falls
     * to the purchase branch.
     */
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // When the overlay permission is already granted, the click does nothing.
                // Otherwise the toast tells the user what to look for, and the settings screen
                // opens for this package through the activity's overlayPermissionLauncher.
                if (!Settings.canDrawOverlays(mainActivity.getApplicationContext())) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                    Toast.makeText(mainActivity.getApplicationContext(), "Please find Only back button and enable it.", Toast.LENGTH_LONG).show();
                    mainActivity.overlayPermissionLauncher.launch(intent);
                    return;
                }
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                MainScreenBinding binding = mainActivity.binding;
                SwitchCompat switchCompat = binding.switch3;
                // The switch is flipped in code, so its state is read back after the flip and then
                // stored; for example, an unchecked switch becomes checked and "hapticFeedback" is
                // saved as true.
                switchCompat.setChecked(!switchCompat.isChecked());
                Context applicationContext = mainActivity.getApplicationContext();
                boolean checked = switchCompat.isChecked();
                SharedPreferences.Editor editor = applicationContext.getSharedPreferences("MySettings", Context.MODE_PRIVATE).edit();
                editor.putBoolean("hapticFeedback", checked);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the click handler does not block on storage.
                editor.apply();
                return;
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                View suitableParent = null;
                // Both the accessibility check and the overlay permission must pass before the
                // service can be started or stopped. If either fails, only a snackbar is shown and
                // the button states are not refreshed.
                if (!PermissionUtils.isAccessibilityEnabled(mainActivity) || !Settings.canDrawOverlays(mainActivity.getApplicationContext())) {
                    MainScreenBinding binding = mainActivity.binding;
                    View current = binding.coordinateLayout;
                    // Walk up to the nearest CoordinatorLayout or content frame, as Snackbar does.
                    do {
                        if (current instanceof CoordinatorLayout) {
                            suitableParent = current;
                            break;
                        }
                        // A FrameLayout that is not the content root is kept as a fallback, but
                        // the walk keeps going upward, so a higher CoordinatorLayout or the
                        // content frame still wins. The loop ends when a parent is not a View.
                        if (current instanceof FrameLayout) {
                            if (current.getId() == android.R.id.content) {
                                suitableParent = current;
                                break;
                            } else {
                                suitableParent = current;
                            }
                        }
                        if (current != null) {
                            ViewParent parent = current.getParent();
                            current = parent instanceof View ? (View) parent : null;
                        }
                    } while (current != null);
                    if (suitableParent != null) {
                        Snackbar.make(suitableParent, "Please enable all the permissions before starting Back Button", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only when no CoordinatorLayout or FrameLayout exists anywhere above
                    // the binding's view; nothing here catches the exception, so it propagates out
                    // of onClick.
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                } else if (!mainActivity.isServiceRunning(FloatingWidgetService.class)) {
                    Log.e("MainActivity", "startMyService");
                    // From API 26, startForegroundService is used, which obliges the service to
                    // call startForeground shortly after starting; older releases use plain
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mainActivity.startForegroundService(new Intent(mainActivity.getApplicationContext(), FloatingWidgetService.class));
                    } else {
                        mainActivity.startService(new Intent(mainActivity.getApplicationContext(), FloatingWidgetService.class));
                    }
                    // The "fv" flag in "MySettings" defaults to false, so an ad load is requested
                    // after each start unless the flag was set to true, and only when the
                    // activity's ad object exists.
                    boolean fullVersion = mainActivity.getApplicationContext().getSharedPreferences("MySettings", 0).getBoolean("fv", false);
                    if (!fullVersion) {
                        StartAppAd startAppAd = mainActivity.startAppAd;
                        if (startAppAd != null) {
                            startAppAd.loadAd(new AdLoadListener(mainActivity));
                        }
                    }
                } else {
                    Log.e("MainActivity", "stopMyService");
                    if (mainActivity.isServiceRunning(FloatingWidgetService.class)) {
                        // The service is reached through its static weak reference. If that
                        // reference is null the stop is skipped, while a reference whose target
                        // was cleared makes requireNonNull throw a NullPointerException.
                        WeakReference<FloatingWidgetService> reference = FloatingWidgetService.instanceRef;
                        if (reference != null) {
                            FloatingWidgetService floatingWidgetService = reference.get();
                            Objects.requireNonNull(floatingWidgetService);
                            Log.e("FloatingWidgetService", "stopService");
                            // The service's views and notification are torn down first, then the
                            // static reference is cleared so later clicks no longer find this
                            // instance.
                            floatingWidgetService.removeViews();
                            floatingWidgetService.cancelNotification();
                            FloatingWidgetService.instanceRef = null;
                            // On API 24 and up the service is ended with disableSelf, and on older
                            // releases with stopSelf.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                floatingWidgetService.disableSelf();
                            } else {
                                floatingWidgetService.stopSelf();
                            }
                            Log.e("MainActivity", "Service running: " + mainActivity.isServiceRunning(FloatingWidgetService.class));
                        }
                    }
                }
                // Runs after a start, a stop, or a stop skipped for a null reference, so the
                // activity's start/stop button and toggles are redrawn in each of those outcomes.
                mainActivity.updateStartStopButton();
                mainActivity.refreshToggleStates();
                return;
            }
            // Any action code other than 0, 1 or 2 lands here; the drawer is closed before the
            // purchase flow begins.
            default: {
                MainActivity mainActivity = this.activity;
                mainActivity.closeDrawer();
                mainActivity.purchaseFullVersion();
                return;
            }
        }
    }
}
