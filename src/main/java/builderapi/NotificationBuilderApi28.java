/*
 * Adds a platform Person to a Notification.Builder, which needs the API 28 overload.
 */
package builderapi;

import android.app.Notification;
import android.app.Person;

public final class NotificationBuilderApi28 {
    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }
}
