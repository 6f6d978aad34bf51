package app.cache;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.Map;
import org.junit.Test;

public class SafeLinkedMapTest {
    // Each key maps to its letter index: a=0, b=1, c=2.
    private static HashIndexedMap<String, Integer> map(String... keys) {
        HashIndexedMap<String, Integer> m = new HashIndexedMap<>();
        for (String k : keys) m.put(k, k.charAt(0) - 'a');
        return m;
    }

    // Keys one iterator sees when `removed` goes after `before` calls to next(). d is appended
    // after the iterator was made, so it lies past its end and must never be seen.
    private static String walk(int before, String removed) {
        HashIndexedMap<String, Integer> m = map("a", "b", "c");
        Iterator<Map.Entry<String, Integer>> it = m.iterator();
        m.put("d", 3);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < before; i++) seen.append(it.next().getKey());
        m.remove(removed);
        while (it.hasNext()) seen.append(it.next().getKey());
        return seen.toString();
    }

    @Test
    public void keepsInsertionOrderAndExistingValues() {
        HashIndexedMap<String, Integer> m = map("c", "a", "b");
        assertEquals(Integer.valueOf(0), m.put("a", 9));
        assertEquals("[c=2, a=0, b=1]", m.toString());
        assertEquals(3, m.size);

        assertEquals(Integer.valueOf(0), m.remove("a"));
        assertNull(m.remove("a"));
        assertNull(m.put("a", 9));
        assertEquals("[c=2, b=1, a=9]", m.toString());
    }

    @Test
    public void removeWhileIteratingMovesIteratorOn() {
        assertEquals("bc", walk(0, "a"));
        assertEquals("ac", walk(1, "b"));
        assertEquals("ab", walk(1, "c"));
        assertEquals("ab", walk(2, "c"));
    }

    @Test
    public void equalsFollowsOrderAndHashCodeSumsEntries() {
        assertEquals(map("a", "b"), map("a", "b"));
        assertNotEquals(map("a", "b"), map("b", "a"));
        HashIndexedMap<String, Integer> otherValue = map("a");
        otherValue.put("b", 5);
        assertNotEquals(map("a", "b"), otherValue);

        assertEquals(("b".hashCode() ^ 1) + ("c".hashCode() ^ 2), map("b", "c").hashCode());
    }
}
