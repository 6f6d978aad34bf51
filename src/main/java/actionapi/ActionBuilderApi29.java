package actionapi;

import android.app.Notification;

public final class ActionBuilderApi29 {
    /**
     * The action is not contextual.
     */
    public static void configure(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }
}
