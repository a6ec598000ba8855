// Stand-in for AndroidX's SafeIterableMap: entries in the order they were put.
package androidx.arch.core.internal;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SafeIterableMap<K, V> extends LinkedHashMap<K, V> {
    /** An iterator over the entries. */
    public IteratorWithAdditions iteratorWithAdditions() {
        // A plain LinkedHashMap iterator fails fast on puts during iteration, whereas AndroidX's
        // sees the additions.
        return new IteratorWithAdditions(entrySet().iterator());
    }

    public class IteratorWithAdditions implements Iterator<Map.Entry<K, V>> {
        private final Iterator<Map.Entry<K, V>> entries;

        IteratorWithAdditions(Iterator<Map.Entry<K, V>> entries) {
            this.entries = entries;
        }

        @Override
        public boolean hasNext() {
            return entries.hasNext();
        }

        @Override
        public Map.Entry<K, V> next() {
            return entries.next();
        }
    }
}
