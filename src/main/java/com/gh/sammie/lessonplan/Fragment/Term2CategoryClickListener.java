package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.ListActivities.BasicTerm2ListActivity;
import com.gh.sammie.lessonplan.model.Category;

import listeners.CategoryClickListener;

/**
 * Category item click handler; opens the tapped category's list in a new
 * activity, passing the category key and the category name.
 */
public class Term2CategoryClickListener implements CategoryClickListener {

    /**
     * Enclosing instance through which the fragment, its adapter and startActivity are reached.
     */
    public final Term2Fragment$1 owner;

    public final Category category;

    public Term2CategoryClickListener(Term2Fragment$1 owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onClick(View view, int position, boolean isLongClick) {
        Intent i;
        i = new Intent(owner.this$0.getActivity(), BasicTerm2ListActivity.class);
        // The key is read from the adapter at the tapped position, while the name comes from the
        // category captured at bind time. Both must describe the same row.
        i.putExtra("CategoryId", ((c8.b_2) (owner.this$0.adapter.h.j(position))).b.k());
        i.putExtra("CategoryName", category.getName());

        owner.this$0.startActivity(i);
    }

}
