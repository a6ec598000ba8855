/*
 * Completion callback for the dashboard's review request. The task is raw-typed, so the result is
 * cast to ReviewInfo by hand.
 */
package com.gh.sammie.lessonplan.Activities;

import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Once the review request is granted, keeps its ReviewInfo and launches the review flow;
 * TokenReviewCallback logs when that flow ends.
 */
public final class ReviewFlowListener implements OnCompleteListener {
    public final UserDashboardActivity activity;

    public ReviewFlowListener(UserDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            // getResult is read only inside the success branch, where it does not throw.
            // launchReviewFlow is then given the ReviewInfo from this same request.
            activity.reviewInfo = (ReviewInfo) task.getResult();
            activity.reviewManager.launchReviewFlow(activity, activity.reviewInfo)
                    .addOnCompleteListener(TokenReviewCallback.reviewCompleteListener);
        } else {
            // On failure nothing is launched, so the user sees no review prompt.
            Log.d("UserDashboardActivity", "onComplete: review request failed");
        }
    }
}
