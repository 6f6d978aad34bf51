/*
 * Keeps key–value pairs in a doubly linked list in insertion order, with a linear key search,
 * removal by key, and iterators that stay usable while entries are removed. The base class adds no
 * entries; subclasses such as HashIndexedMap append at the tail and update size, head and tail
 * themselves. Each call to iterator() registers the new iterator as a weakly held removal
 * listener. remove() notifies every listener before unlinking, so iterators can step off the entry
 * while its links are intact. equals, hashCode and toString all iterate, so each call registers a
 * listener too.
 */
package app.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Keys are held weakly, so an iterator stays registered only while something else still
     * references it; the Boolean value is not read here.
     */
    public WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    /**
     * Incremented by subclass appends and decremented in remove(); equals compares it before
     * walking either list.
     */
    public int size = 0;

    public Entry<K, V> head;

    public Entry<K, V> tail;

    public interface RemovalListener<K, V> {
        void onRemove(Entry<K, V> entry);
    }

    /**
     * Walks from head calling equals on each stored key, so stored keys must be non-null. It
     * returns null when the key is absent or the list is empty, and its cost grows with the number
     * of entries.
     */
    public Entry<K, V> findEntry(K key) {
        Entry<K, V> iterator = head;

        while (iterator != null && !iterator.key.equals(key)) {
            iterator = iterator.next;
        }

        return iterator;
    }

    public V remove(K key) {
        Entry<K, V> entry = findEntry(key);

        if (entry == null) {
            return null;
        }

        --size;

        // Listeners run before unlinking so they still see entry.prev and entry.next, which an
        // iterator sitting on this entry uses to move to a neighbour.
        if (!listeners.isEmpty()) {
            for (RemovalListener<K, V> listener : listeners.keySet()) {
                listener.onRemove(entry);
            }
        }

        // Each neighbour is repaired, or head or tail when the entry sits at an end. Removing the
        // only entry finds both links null and sets head and tail to null.
        if (entry.prev != null) {
            entry.prev.next = entry.next;
        } else {
            head = entry.next;
        }

        if (entry.next != null) {
            entry.next.prev = entry.prev;
        } else {
            tail = entry.prev;
        }

        // A caller still holding the removed entry can no longer reach the list through it.
        entry.next = null;
        entry.prev = null;

        return entry.getValue();
    }

    /**
     * Equal only to another SafeLinkedMap of the same size with pairwise-equal entries in the same
     * order. So [a=1, b=2] and [b=2, a=1] are unequal, although hashCode, a plain sum, gives both
     * the same value.
     */
    @Override
    public final boolean equals(Object object) {
        if(object == this) {
            return true;
        }

        if(!(object instanceof SafeLinkedMap)) {
            return false;
        }

        SafeLinkedMap<K, V> obj2 = (SafeLinkedMap<K, V>) object;

        if(size != obj2.size) {
            return false;
        }

        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<Map.Entry<K, V>> iterator2 = obj2.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> elm1 = iterator1.next();
            Object elm2 = iterator2.next();
            if (elm1 == null && elm2 != null || elm1 != null && !elm1.equals(elm2)) {
                return false;
            }
        }

        // Neither list may have entries left once the shorter one ends.
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public final int hashCode() {
        // Entry hashes are summed with int wrap-around, so order does not change the result.
        int h = 0;
        Iterator<Map.Entry<K, V>> iterator = iterator();

        while(iterator.hasNext()) {
            h += iterator.next().hashCode();
        }

        return h;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // Captures the current head and tail, so entries appended after this call are not visited.
        // Registering the iterator lets remove() keep its bounds valid.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        // For two entries this gives [a=1, b=2], and an empty map gives [].
        StringBuilder result = new StringBuilder();
        result.append("[");

        Iterator<Map.Entry<K, V>> iterator = iterator();

        while(iterator.hasNext()) {
            result.append(iterator.next().toString());

            if(iterator.hasNext()) {
                result.append(", ");
            }
        }

        return result.append("]").toString();
    }

    /**
     * Key and value are fixed at construction and must be non-null, since equals and hashCode call
     * methods on both. Only the prev and next links change afterwards.
     */
    public static final class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;

        public Entry<K, V> prev;
        public Entry<K, V> next;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object object) {
            if(object == this) {
                return true;
            }

            // Only this Entry type can match, so another Map.Entry implementation holding the same
            // pair is unequal.
            if (!(object instanceof Entry)) {
                return false;
            }

            Entry obj2 = (Entry) object;

            return key.equals(obj2.key)
                    && value.equals(obj2.value);
        }

        @Override
        public final K getKey() {
            return this.key;
        }

        @Override
        public final V getValue() {
            return this.value;
        }

        // not supported
        @Override
        public final V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }

        @Override
        public final int hashCode() {
            // XOR of the key and value hashes, the formula Map.Entry specifies for its hash code.
            return key.hashCode() ^ value.hashCode();
        }
    }

    /**
     * Follows next links from the map's live head instead of fixed bounds, so it also reaches
     * entries appended later. atStart marks that the following call begins at head.
     */
    public final class ForwardIterator implements Iterator, RemovalListener<K, V> {
        public Entry<K, V> current;
        public boolean atStart = true;

        // Steps back when the current entry is removed, so the next call continues correctly.
        @Override
        public final void onRemove(Entry<K, V> entry) {
            // For A, B, C with current at B, removing B moves current to A; once unlinked, A.next
            // is C, so the next call returns C. Removing the head while on it leaves current null
            // and atStart true, so the walk restarts at the new head.
            if (entry == current) {
                current = current.prev;
                atStart = current == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (atStart) {
                return head != null;
            }

            return current != null && current.next != null;
        }

        @Override
        public final Object next() {
            if (atStart) {
                current = head;
                atStart = false;
            } else {
                // A null current yields null here rather than throwing.
                current = current != null ? current.next : null;
            }

            return current;
        }
    }

    /**
     * Visits entries from cursor to end inclusive through forwardStep, with subclasses choosing
     * the direction. end is fixed at creation, so the walk stops there even if more entries
     * follow. A null cursor means nothing is left.
     */
    public static abstract class LinkedIterator<K, V> implements Iterator, RemovalListener<K, V> {
        public Entry<K, V> cursor;
        public Entry<K, V> end;

        public LinkedIterator(Entry<K, V> cursor, Entry<K, V> end) {
            this.end = end;
            this.cursor = cursor;
        }

        public abstract Entry<K, V> reverseStep(Entry<K, V> entry);

        public abstract Entry<K, V> forwardStep(Entry<K, V> entry);

        // Keeps the cursor and end valid when the entry they point to is removed.
        @Override
        public final void onRemove(Entry<K, V> entry) {
            // Removing the single entry that is both cursor and end clears both bounds and ends
            // iteration.
            if (end == entry && entry == cursor) {
                end = null;
                cursor = null;
            }

            // A removed end moves one step back toward the cursor. For example, ascending over A,
            // B, C with end at C, removing C makes B the end.
            if (end == entry) {
                end = reverseStep(end);
            }

            // A removed cursor advances unless it was also the end; its links are still intact
            // because remove() notifies before unlinking.
            if (cursor == entry) {
                cursor = cursor != end && end != null ? forwardStep(cursor) : null;
            }
        }

        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

        @Override
        public final Object next() {
            Entry<K, V> current = cursor;

            // Advances unless the entry just returned was the end. With cursor and end both at C,
            // next() returns C and sets cursor to null, so hasNext() turns false.
            cursor = cursor != end && end != null ? forwardStep(cursor) : null;

            return current;
        }
    }

    /**
     * Mirrors the ascending walk: it moves along prev links from start to end, and a removed end
     * moves along next back toward the cursor.
     */
    public static final class DescendingIterator<K, V> extends LinkedIterator<K, V> {
        public DescendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        @Override
        public final Entry<K, V> reverseStep(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public final Entry<K, V> forwardStep(Entry<K, V> entry) {
            return entry.prev;
        }
    }

    /**
     * Moves along next links from start to end; iterator() builds one spanning head to tail.
     */
    public static final class AscendingIterator<K, V> extends LinkedIterator<K, V> {
        public AscendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        @Override
        public final Entry<K, V> reverseStep(Entry<K, V> entry) {
            return entry.prev;
        }

        @Override
        public final Entry<K, V> forwardStep(Entry<K, V> entry) {
            return entry.next;
        }
    }
}
