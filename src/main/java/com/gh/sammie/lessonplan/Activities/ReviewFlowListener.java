package com.gh.sammie.lessonplan.Activities;

import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;

/**
 * Once the review request is granted, keeps its ReviewInfo and launches the review flow;
 * TokenReviewCallback logs when that flow ends.
 */
public final class ReviewFlowListener implements f7.a_2 {
    public final UserDashboardActivity activity;

    public ReviewFlowListener(UserDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(f7.j_2 task) {
        if (task.isSuccessful()) {
            activity.reviewInfo = (ReviewInfo) task.getResult();
            activity.reviewManager.launchReviewFlow(activity, activity.reviewInfo)
                    .a(TokenReviewCallback.reviewCompleteListener);
        } else {
            Log.d("UserDashboardActivity", "onComplete: review request failed");
        }
    }
}
