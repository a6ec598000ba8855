/*
 * Opens the list screen for a tapped textbook category. It sends the key of the database snapshot
 * at the tapped position, read from the fragment's categoryAdapter at click time, along with the
 * name of the category fixed at construction. Both therefore must describe the same row.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.ListActivities.TextBooksFragmentListActivity;
import com.gh.sammie.lessonplan.model.Category;
import com.google.firebase.database.DataSnapshot;

import listener.CategoryClickListener;

public class TextBooksCategoryClickListener  implements CategoryClickListener {

    public final TextBooksFragment owner;

    public final Category category;

    public TextBooksCategoryClickListener(TextBooksFragment owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        Intent i;
        i = new Intent(owner.getActivity(), TextBooksFragmentListActivity.class);
        // getSnapshot(position) needs position to be inside the adapter's current snapshot list.
        i.putExtra("CategoryId", ((DataSnapshot) (owner.categoryAdapter.getSnapshots().getSnapshot(position))).getRef().getKey());
        i.putExtra("CategoryName", category.getName());

        owner.startActivity(i);
    }

}
