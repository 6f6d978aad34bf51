package androidx.appcompat.widget;

import android.app.Notification;

public final class e0_2 {
    /**
     * API 28: the action has no semantic action.
     */
    public static void m(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }
}
