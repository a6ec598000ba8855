// Stand-in for Firebase's DatabaseReference: a path of the in-process tree, to read, write and go below.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QuerySpec;

public class DatabaseReference extends Query {
    private final String path;

    public DatabaseReference(Repo repo, String path) {
        super(repo, new QuerySpec(path, null, null));
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        Repo.checkPath(pathString);
        return new DatabaseReference(repo, Repo.join(path, pathString));
    }

    /** push: a new child under a unique, time-ordered key. */
    public DatabaseReference l() {
        return new DatabaseReference(repo, Repo.join(path, repo.nextPushKey()));
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        repo.setValue(path, value);
        // The write is already in the tree and the task already complete, while Firebase completes
        // it only once the server has the write.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
