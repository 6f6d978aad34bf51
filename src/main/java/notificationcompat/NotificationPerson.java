/*
 * Holds a notification person's name, uri and key, and converts them into a platform Person
 * through Person.Builder.
 */
package notificationcompat;

import android.app.Person;

/**
 * A person a notification is about.
 */
public final class NotificationPerson {
    public final CharSequence name;
    public final String uri;
    public final String key;

    public NotificationPerson(CharSequence name, String uri, String key) {
        this.name = name;
        this.uri = uri;
        this.key = key;
    }

    public static final class PlatformConverter {
        public static Person toPlatformPerson(NotificationPerson person) {
            // Copies all three fields unchanged; a null field reaches the builder as null.
            return new Person.Builder().setName(person.name).setUri(person.uri).setKey(person.key).build();
        }
    }
}
