package notificationcompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class NotificationPeople {

    /**
     * The people as strings, as notifications before Android P take them: the uri, else "name:"
     * and the name.
     */
    public static List<String> getPeople(List<NotificationPerson> persons) {
        List<String> people = new ArrayList<>();
        for (NotificationPerson person : persons) {
            if (person.uri != null) {
                people.add(person.uri);
            } else if (person.name != null) {
                people.add("name:" + person.name);
            }
        }
        return people;
    }

    /**
     * Both lists in order, without repeats.
     */
    public static List<String> combineLists(List<String> first, List<String> second) {
        LinkedHashSet<String> combined = new LinkedHashSet<>(first);
        combined.addAll(second);
        return new ArrayList<>(combined);
    }
}
