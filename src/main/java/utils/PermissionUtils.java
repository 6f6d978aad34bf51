/*
 * Finds out whether FloatingWidgetService is enabled for accessibility by parsing the secure
 * setting that lists the enabled services.
 */
package utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.brimezo.onlybackbutton.services.FloatingWidgetService;

public final class PermissionUtils {

    /**
     * Whether FloatingWidgetService is among the accessibility services enabled in the system's
     * secure settings.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // The value is a colon-separated list of flattened component names, for example
        // "pkg/.Svc:other/.Svc".
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName service = new ComponentName(context, FloatingWidgetService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        // A null value becomes an empty string, so the loop matches nothing and the method returns
        // false.
        splitter.setString(enabled == null ? "" : enabled);
        for (String name : splitter) {
            // Comparing ComponentName objects makes the short ".Class" form and the full class
            // form match alike; an entry that won't parse gives null and simply fails the equals.
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }
}
