// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: binds the children of a query, converted to the model class, into a RecyclerView while listening.
package com.firebase.ui.database;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirebaseArray<T> snapshots;

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.snapshots = options.getSnapshots();
    }

    public void startListening() {
        if (!snapshots.isListening()) {
            snapshots.listen(new Runnable() {
                @Override
                public void run() {
                    // Each change redraws the whole list, unlike FirebaseUI, which notifies single
                    // item insertions, changes, moves and removals.
                    notifyDataSetChanged();
                    onDataChanged();
                }
            });
        }
    }

    public void stopListening() {
        snapshots.stopListening();
        notifyDataSetChanged();
    }

    public FirebaseArray<T> getSnapshots() {
        return snapshots;
    }

    public T getItem(int position) {
        return snapshots.get(position);
    }

    public DatabaseReference getRef(int position) {
        return snapshots.getSnapshot(position).getRef();
    }

    @Override
    public int getItemCount() {
        return snapshots.isListening() ? snapshots.size() : 0;
    }

    /** Runs after each change of the children, once the list has been told. */
    public void onDataChanged() {
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
