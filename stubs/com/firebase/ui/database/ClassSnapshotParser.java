// Stand-in for FirebaseUI's ClassSnapshotParser: converts a snapshot to the model class.
package com.firebase.ui.database;

import com.google.firebase.database.DataSnapshot;

public class ClassSnapshotParser<T> {
    private final Class<T> modelClass;

    public ClassSnapshotParser(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public T parseSnapshot(DataSnapshot snapshot) {
        return snapshot.getValue(modelClass);
    }
}
