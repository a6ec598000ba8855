package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.ListActivities.BasicTerm2ListActivity;
import com.gh.sammie.lessonplan.model.Category;
import com.google.firebase.database.DataSnapshot;

import listener.CategoryClickListener;

/**
 * Category item click handler; opens the tapped category's list in a new
 * activity, passing the category key and the category name.
 */
public class Term2CategoryClickListener implements CategoryClickListener {

    /**
     * The fragment through which its adapter and startActivity are reached.
     */
    public final Term2Fragment owner;

    public final Category category;

    public Term2CategoryClickListener(Term2Fragment owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        Intent i;
        i = new Intent(owner.getActivity(), BasicTerm2ListActivity.class);
        // The key is read from the adapter at the tapped position, while the name comes from the
        // category captured at bind time. Both must describe the same row.
        i.putExtra("CategoryId", ((DataSnapshot) (owner.adapter.getSnapshots().getSnapshot(position))).getRef().getKey());
        i.putExtra("CategoryName", category.getName());

        owner.startActivity(i);
    }

}
