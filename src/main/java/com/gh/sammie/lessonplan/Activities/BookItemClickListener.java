package com.gh.sammie.lessonplan.Activities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;

/**
 * Opens the book detail screen for the tapped row.
 */
public class BookItemClickListener implements d3.b_2 {
    public final HomeActivity$1 outer;

    public BookItemClickListener(HomeActivity$1 homeActivity$1) {
        this.outer = homeActivity$1;
    }

    @Override
    public void b(View view, int pos, boolean isLongClick) {
        Intent intent = new Intent(outer.activity, BasicSchoolTerm1BookDetail.class);
        // BookId is taken from the adapter entry at pos, cast to c8.b_2, so pos must be a valid
        // adapter position.
        intent.putExtra("BookId",
                ((c8.b_2) outer.activity.adapter.h.j(pos)).b.k());
        outer.activity.startActivity(intent);
    }
}
