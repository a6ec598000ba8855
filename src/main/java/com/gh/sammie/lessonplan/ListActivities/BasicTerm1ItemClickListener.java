/*
 * Opens BasicSchoolTerm1BookDetail for a tapped row of BasicTerm1ListActivity, passing the key
 * that the activity's adapter gives for that position as the "BookId" extra.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;

import listener.CategoryClickListener;

public class BasicTerm1ItemClickListener implements CategoryClickListener {
   public final BasicTerm1ListActivity activity;

   public BasicTerm1ItemClickListener(BasicTerm1ListActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onItemClick(View view, int position, boolean isLongClick) {

      // The activity itself is the Intent's context, and isLongClick is ignored, so a long press
      // acts like a tap.
      Intent foodProductIntent = new Intent(this.activity, BasicSchoolTerm1BookDetail.class);
      String BookId = this.activity.adapter.getRef(position).getKey();
      foodProductIntent.putExtra("BookId", BookId);
      this.activity.startActivity(foodProductIntent);
   }
}
