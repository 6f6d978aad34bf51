/*
 * Speeds up key lookup in the linked map with a hash index from each key to its list entry. The
 * inherited list still keeps insertion order and drives iteration, equality and removal notices.
 * Every append and removal must update both structures together.
 */
package app.cache;

import java.util.HashMap;

public final class HashIndexedMap<K, V> extends SafeLinkedMap<K, V> {
    /**
     * Holds exactly the keys of the linked entries: put adds a key after linking its entry, and
     * remove drops it after unlinking.
     */
    public HashMap<K, Entry<K, V>> index = new HashMap<>();

    @Override
    public final Entry<K, V> findEntry(K key) {
        // A hash lookup replaces the inherited linear walk from head, and an absent key gives
        // null.
        return index.get(key);
    }

    @Override
    public final V remove(K key) {
        // This must run before the index entry is dropped, because the inherited remove finds the
        // entry through findEntry, which here reads the index; removing the key first would leave
        // the entry linked.
        final V removed = super.remove(key);
        index.remove(key);
        return removed;
    }

    // An existing mapping is left unchanged and its value is returned.
    public final V put(K key, V value) {
        Entry<K, V> entry = findEntry(key);

        if (entry != null) {
            return entry.getValue();
        }

        // New entries always go at the tail, so iteration follows first-insertion order, and the
        // index entry is added only after linking.
        final Entry<K, V> newEntry = new Entry<>(key, value);
        ++size;

        if(tail == null) {
            head = newEntry;
            tail = newEntry;
        } else {
            tail.next = newEntry;
            newEntry.prev = tail;
            tail = newEntry;
        }

        index.put(key, newEntry);

        return null;
    }
}
