/*
 * Opens ASOLDetailFragmentActivity for a tapped row of ASOLFragmentListActivity, passing the key
 * that the activity's adapter gives for that position as the "BookId" extra.
 */
package com.gh.sammie.lessonplan.ListActivities;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.ASOLDetailFragmentActivity;

import listener.CategoryClickListener;

public class ASOLItemClickListener implements CategoryClickListener {
   public final ASOLFragmentListActivity activity;

   public ASOLItemClickListener(ASOLFragmentListActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onItemClick(View view, int position, boolean isLongClick) {

      // view and isLongClick are never read, so a long press opens the same screen as a tap.
      Intent foodProductIntent = new Intent(this.activity,
       ASOLDetailFragmentActivity.class);
      String BookId = this.activity.adapter.getRef(position).getKey();
      foodProductIntent.putExtra("BookId", BookId);
      this.activity.startActivity(foodProductIntent);
   }
}
