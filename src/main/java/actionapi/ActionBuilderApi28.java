package actionapi;

import android.app.Notification;

public final class ActionBuilderApi28 {
    /**
     * The action has no semantic action.
     */
    public static void configure(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }
}
