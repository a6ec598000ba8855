/*
 * Opens ExamDetailActivity for a tapped row of ExamListActivity, passing the key that the
 * activity's adapter gives for that position as the "BookId" extra.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;

import listener.CategoryClickListener;

public class ExamItemClickListener implements CategoryClickListener {
   public final ExamListActivity activity;

   public ExamItemClickListener(ExamListActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onItemClick(View view, int position, boolean isLongClick) {

      // Relies on the activity's context field being set before any click; view and isLongClick
      // are not read.
      Intent foodProductIntent = new Intent(this.activity.context, ExamDetailActivity.class);
      String BookId = this.activity.adapter.getRef(position).getKey();
      foodProductIntent.putExtra("BookId",BookId);
      this.activity.startActivity(foodProductIntent);
   }
}
