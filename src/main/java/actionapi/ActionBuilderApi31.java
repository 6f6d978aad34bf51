package actionapi;

import android.app.Notification;

public final class ActionBuilderApi31 {
    /**
     * The action runs without the device being unlocked.
     */
    public static void configure(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
