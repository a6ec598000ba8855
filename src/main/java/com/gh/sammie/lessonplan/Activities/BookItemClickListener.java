package com.gh.sammie.lessonplan.Activities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.google.firebase.database.DataSnapshot;

/**
 * Opens the book detail screen for the tapped row.
 */
public class BookItemClickListener implements listener.CategoryClickListener {
    public final HomeActivity activity;

    public BookItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int pos, boolean isLongClick) {
        Intent intent = new Intent(activity, BasicSchoolTerm1BookDetail.class);
        // BookId is the key of the adapter entry at pos, so pos must be a valid
        // adapter position.
        intent.putExtra("BookId",
                ((DataSnapshot) activity.adapter.getSnapshots().getSnapshot(pos)).getRef().getKey());
        activity.startActivity(intent);
    }
}
