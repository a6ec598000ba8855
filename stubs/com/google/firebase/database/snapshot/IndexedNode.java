// Stand-in for Firebase's IndexedNode: holds the Node a DataSnapshot reads.
package com.google.firebase.database.snapshot;

public class IndexedNode {
    public final Node node;

    public IndexedNode(Node node) {
        this.node = node;
    }
}
