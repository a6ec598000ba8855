/*
 * Turns a tap on a category row of ExamQuestionsFragment into a launch of ExamListActivity,
 * carrying the row's database key and a category name as extras.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.ListActivities.ExamListActivity;
import com.gh.sammie.lessonplan.model.Category;
import com.google.firebase.database.DataSnapshot;

public class ExamCategoryClickListener implements listener.CategoryClickListener {
	
	public final com.gh.sammie.lessonplan.Fragment.ExamQuestionsFragment parentAdapterHolder;
	public final com.gh.sammie.lessonplan.model.Category category;
	
	public ExamCategoryClickListener(ExamQuestionsFragment pH, Category cat) {
		parentAdapterHolder = pH;
		category = cat;
	}
	
	@Override
	public void onItemClick(View view, int position, boolean isLongClick) {
		Intent examListActivity = new Intent(parentAdapterHolder.getActivity(), ExamListActivity.class);
		// The key is read from the fragment's adapter snapshot at the tapped position, while the
		// name comes from the constructor's category; short and long clicks both take this path.
		examListActivity.putExtra("CategoryId", ((DataSnapshot) parentAdapterHolder.adapter.getSnapshots().getSnapshot(position)).getRef().getKey());
		examListActivity.putExtra("CategoryName", category.getName());
		parentAdapterHolder.startActivity(examListActivity);
	}
}//end of Exam category listener
