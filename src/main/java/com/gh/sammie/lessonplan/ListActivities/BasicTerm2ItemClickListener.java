/*
 * Opens BasicSchoolTerm2BookDetail for a tapped row of BasicTerm2ListActivity, passing the key
 * that the activity's adapter gives for that position as the "BookId" extra.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;

import listener.CategoryClickListener;

public class BasicTerm2ItemClickListener implements CategoryClickListener {
   public final BasicTerm2ListActivity activity;

   public BasicTerm2ItemClickListener(BasicTerm2ListActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onItemClick(View view, int position, boolean isLongClick) {

      // Uses the activity's context field rather than the activity, so that field must be set
      // before a click arrives; isLongClick is ignored.
      Intent foodProductIntent = new Intent(this.activity.context, BasicSchoolTerm2BookDetail.class);
      String BookId = this.activity.adapter.getRef(position).getKey();
      foodProductIntent.putExtra("BookId", BookId);
      this.activity.startActivity(foodProductIntent);
   }
}
