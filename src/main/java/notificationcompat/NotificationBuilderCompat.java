package notificationcompat;

public final class NotificationBuilderCompat {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /**
     * Caps a notification text at MAX_CHARSEQUENCE_LENGTH characters; null stays null.
     */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
