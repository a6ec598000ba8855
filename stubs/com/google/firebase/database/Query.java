// Stand-in for Firebase's Query: reads a path of the in-process tree, or the children of it that match.
package com.google.firebase.database;

import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.view.QuerySpec;

public class Query {
    public final Repo repo;
    private final QuerySpec spec;

    Query(Repo repo, QuerySpec spec) {
        this.repo = repo;
        this.spec = spec;
    }

    public QuerySpec getSpec() {
        return spec;
    }

    public void addEventRegistration(ValueEventRegistration registration) {
        repo.addEventRegistration(registration);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addEventRegistration(new ValueEventRegistration(repo, listener, spec));
        return listener;
    }

    /** addListenerForSingleValueEvent: the listener hears the value once, then is removed. */
    public void b(final ValueEventListener listener) {
        addEventRegistration(new ValueEventRegistration(repo, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                removeEventListener(this);
                listener.onDataChange(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                removeEventListener(this);
                listener.onCancelled(error);
            }
        }, spec));
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeEventRegistration(listener);
    }

    public Query orderByChild(String path) {
        Repo.checkPath(path);
        // A second orderByChild replaces the first here, while Firebase throws when orderBy calls
        // are combined.
        return new Query(repo, new QuerySpec(spec.path, path, spec.equalTo));
    }

    public Query equalTo(String value) {
        // A second equalTo replaces the first here, while Firebase throws when a start, end or
        // equalTo filter is already set.
        return new Query(repo, new QuerySpec(spec.path, spec.orderByChild, value));
    }

    /** Keeps the path in the offline cache; with the tree in the process there is nothing to do. */
    public void keepSynced(boolean keepSynced) {
    }
}
