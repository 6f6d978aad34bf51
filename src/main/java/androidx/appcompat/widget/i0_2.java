package androidx.appcompat.widget;

import android.app.Notification;

public final class i0_2 {
    /**
     * API 29: whether the system may add contextual actions of its own.
     */
    public static void g(Notification.Builder builder, boolean allow) {
        builder.setAllowSystemGeneratedContextualActions(allow);
    }
}
