// Stand-in for FirebaseUI's FirebaseArray: while listened to, the children of a query as snapshots, in the query's order.
package com.firebase.ui.database;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class FirebaseArray<T> implements ValueEventListener {
    private final Query query;
    private final ClassSnapshotParser<T> parser;
    private final List<DataSnapshot> snapshots = new ArrayList<>();
    private Runnable onChange;

    public FirebaseArray(Query query, ClassSnapshotParser<T> parser) {
        this.query = query;
        this.parser = parser;
    }

    public DataSnapshot getSnapshot(int index) {
        return snapshots.get(index);
    }

    public T get(int index) {
        return parser.parseSnapshot(snapshots.get(index));
    }

    public int size() {
        return snapshots.size();
    }

    boolean isListening() {
        return onChange != null;
    }

    /** Starts hearing the query; onChange runs after each change of its children. */
    void listen(Runnable onChange) {
        this.onChange = onChange;
        query.addValueEventListener(this);
    }

    void stopListening() {
        query.removeEventListener(this);
        onChange = null;
        snapshots.clear();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The whole list is replaced on every change, unlike FirebaseUI, which hears single child
        // additions, changes, moves and removals.
        snapshots.clear();
        for (DataSnapshot child : snapshot.getChildren()) {
            snapshots.add(child);
        }
        onChange.run();
    }

    /**
     * Errors are dropped here, where FirebaseUI passes them on to its listeners' onError.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
