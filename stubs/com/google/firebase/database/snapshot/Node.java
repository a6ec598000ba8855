// Stand-in for Firebase's Node: one value of the tree (a map of children, a leaf, or nothing).
package com.google.firebase.database.snapshot;

import java.util.Map;

public class Node {
    private final Object value;

    public Node(Object value) {
        this.value = value;
    }

    /** The value as plain Java objects: maps of children, String, Long, Double or Boolean; null when empty. */
    public Object getValue() {
        return value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public int getChildCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }
}
