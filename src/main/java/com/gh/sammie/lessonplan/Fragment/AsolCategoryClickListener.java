/*
 * Turns a tap on a category row of ASOLTSOLFragment into a launch of ASOLFragmentListActivity,
 * carrying the row's database key and a category name as intent extras.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.ListActivities.ASOLFragmentListActivity;
import com.gh.sammie.lessonplan.model.Category;
import com.google.firebase.database.DataSnapshot;

public class AsolCategoryClickListener implements listener.CategoryClickListener {

    public final com.gh.sammie.lessonplan.Fragment.ASOLTSOLFragment parentAdapterHolder;
    public final com.gh.sammie.lessonplan.model.Category category;

    public AsolCategoryClickListener(ASOLTSOLFragment pH, Category cat) {
        parentAdapterHolder = pH;
        category = cat;
    }

    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        Intent asolListActivity = new Intent(parentAdapterHolder.getActivity(), ASOLFragmentListActivity.class);
        // The key is read from the fragment's current adapter snapshot at the tapped position,
        // while the name below comes from the category given to the constructor; short and long
        // clicks both take this path.
        asolListActivity.putExtra("CategoryId", ((DataSnapshot) parentAdapterHolder.adapter.getSnapshots().getSnapshot(position)).getRef().getKey());
        asolListActivity.putExtra("CategoryName", category.getName());
        parentAdapterHolder.startActivity(asolListActivity);
    }
}//end of category listener
