package androidx.appcompat.widget;

import android.app.Notification;

public final class h0_2 {
    /**
     * API 29: the action is not contextual.
     */
    public static void k(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    /**
     * API 29: the notification has no bubble.
     */
    public static void l(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
