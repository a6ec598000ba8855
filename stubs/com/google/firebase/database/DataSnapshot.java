// Stand-in for Firebase's DataSnapshot: the value read at a reference or query, with its children in order.
package com.google.firebase.database;

import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    public final IndexedNode indexedNode;
    private final DatabaseReference ref;

    public DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.indexedNode = new IndexedNode(new Node(value));
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** The value as plain Java objects: maps of children, String, Long, Double or Boolean; null when empty. */
    public Object getValue() {
        // Children keyed 0, 1, 2 and so on stay a Map here, while Firebase's getValue turns such
        // array-like children into a List.
        return indexedNode.node.getValue();
    }

    public <T> T getValue(Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(indexedNode.node.getValue(), valueType);
    }

    /** child(path): the snapshot of a path under this one. */
    public DataSnapshot a(String path) {
        Object child = getValue();
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            child = child instanceof Map ? ((Map<?, ?>) child).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), child);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (getValue() instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) getValue()).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }
}
