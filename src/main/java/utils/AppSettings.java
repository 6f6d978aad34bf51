package utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stored and live settings of the app; stored values live in "MySettings".
 */
public final class AppSettings {

    /**
     * Stores the full-version flag under "fv", the key every reader of it uses.
     */
    public static void setFullVersion(Context context, boolean value) {
        context.getSharedPreferences("MySettings", 0).edit().putBoolean("fv", value).apply();
    }

    /**
     * A live check: the overlay permission and the accessibility service are both granted.
     */
    public static boolean areRequiredPermissionsProvided(Context context) {
        return Settings.canDrawOverlays(context) && PermissionUtils.isAccessibilityEnabled(context);
    }
}
