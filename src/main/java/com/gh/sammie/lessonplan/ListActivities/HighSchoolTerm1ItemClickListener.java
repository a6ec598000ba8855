/*
 * Opens HighSchoolTerm1BookDetail for a tapped row of HighSchoolTerm1ListActivity, passing the key
 * that the activity's adapter gives for that position as the "BookId" extra.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;

import listener.CategoryClickListener;

public class HighSchoolTerm1ItemClickListener implements CategoryClickListener {
   public final HighSchoolTerm1ListActivity activity;

   public HighSchoolTerm1ItemClickListener(HighSchoolTerm1ListActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onItemClick(View view, int position, boolean isLongClick) {

      // Relies on the activity's context field being set before any click arrives; short and long
      // clicks are handled the same way.
      Intent foodProductIntent = new Intent(this.activity.context,
       HighSchoolTerm1BookDetail.class);
      String BookId = this.activity.adapter.getRef(position).getKey();
      foodProductIntent.putExtra("BookId", BookId);
      this.activity.startActivity(foodProductIntent);
   }
}
