package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.ListActivities.TextBooksFragmentListActivity;
import com.gh.sammie.lessonplan.model.Category;

import listeners.CategoryClickListener;

/**
 * Opens the tapped category's list in TextBooksFragmentListActivity with its key and name.
 */
public class TextBooksCategoryClickListener  implements CategoryClickListener {

    public final TextBooksFragment$1 owner;

    public final Category category;

    public TextBooksCategoryClickListener(TextBooksFragment$1 owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onClick(View view, int position, boolean isLongClick) {
        Intent i;
        i = new Intent(owner.this$0.getActivity(), TextBooksFragmentListActivity.class);
        // The key comes from the adapter by position and the name from the bound category, so both
        // must refer to the same row.
        i.putExtra("CategoryId", ((c8.b_2) (owner.this$0.adapter.h.j(position))).b.k());
        i.putExtra("CategoryName", category.getName());

        owner.this$0.startActivity(i);
    }

}
