package notificationcompat;

public final class NotificationExtrasCompat {
    /**
     * Guards the building of action bundles.
     */
    public static final Object lock = new Object();
}
