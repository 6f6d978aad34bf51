package builderapi;

import android.app.Notification;

public final class NotificationBuilderApi29 {
    /**
     * Whether the system may add contextual actions of its own.
     */
    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allow) {
        builder.setAllowSystemGeneratedContextualActions(allow);
    }

    /**
     * The notification has no bubble.
     */
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
