/*
 * Opens TextBooksDetailFragmentActivity for a tapped grid row of TextBooksFragmentListActivity,
 * passing that row's database key as the "BookId" extra.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;

import listener.CategoryClickListener;

public class TextBooksItemClickListener implements CategoryClickListener {
   public final TextBooksFragmentListActivity activity;

   public TextBooksItemClickListener(TextBooksFragmentListActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onItemClick(View view, int position, boolean isLongClick) {

      // The context is assigned in the activity's onCreate, before any row can be bound. The
      // adapter is read at click time, so the key comes from whichever adapter the latest
      // connected report built.
      Intent foodProductIntent = new Intent(this.activity.context, TextBooksDetailFragmentActivity.class);
      String BookId = this.activity.adapter.getRef(position).getKey();
      foodProductIntent.putExtra("BookId", BookId);
      this.activity.startActivity(foodProductIntent);
   }
}
