package notificationcompat;

/**
 * An action of a notification.
 */
public final class NotificationAction {
}
