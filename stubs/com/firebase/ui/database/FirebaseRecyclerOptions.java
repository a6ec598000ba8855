// Stand-in for FirebaseUI's FirebaseRecyclerOptions: the snapshot array a FirebaseRecyclerAdapter shows.
package com.firebase.ui.database;

import com.google.firebase.database.Query;

public class FirebaseRecyclerOptions<T> {
    private final FirebaseArray<T> snapshots;

    /** The owner is a LifecycleOwner that would start and stop listening; the last argument is unused. */
    public FirebaseRecyclerOptions(FirebaseArray<T> snapshots, Object owner, Object unused) {
        this.snapshots = snapshots;
    }

    public FirebaseArray<T> getSnapshots() {
        return snapshots;
    }

    public static class Builder<T> {
        private FirebaseArray<T> snapshots;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            snapshots = new FirebaseArray<>(query, new ClassSnapshotParser<>(modelClass));
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            // With no query set, these options hold null, where FirebaseUI's build() throws.
            return new FirebaseRecyclerOptions<>(snapshots, null, null);
        }
    }
}
