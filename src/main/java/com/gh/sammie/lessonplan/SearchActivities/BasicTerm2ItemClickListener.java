/*
 * Opens the basic-term-2 detail screen for a tapped search row. The book key is looked up in the
 * activity's searchAdapter at the tapped position, so that position must index the search-result
 * list.
 */
package com.gh.sammie.lessonplan.SearchActivities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;

import listener.CategoryClickListener;

/**
 * The click on a row of SearchActivityBasicTerm2's search result: opens BasicSchoolTerm2BookDetail
 * for the tapped book.
 */
public class BasicTerm2ItemClickListener implements CategoryClickListener {
    public final SearchActivityBasicTerm2 activity;

    public BasicTerm2ItemClickListener(SearchActivityBasicTerm2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        Intent bookDetails = new Intent(activity, BasicSchoolTerm2BookDetail.class);
        // The key always comes from searchAdapter. The view and isLongClick are ignored, so a long
        // press opens the same screen.
        bookDetails.putExtra("BookId", activity.searchAdapter.getRef(position).getKey());
        activity.startActivity(bookDetails);
    }
}
