// Stand-in for Play Core's ReviewManager: launching a review flow completes at once, with nothing to show.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;

public class ReviewManager {
    /** The review service. */
    public final ReviewServiceClient a;

    public ReviewManager(ReviewServiceClient service) {
        this.a = service;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.trySetResult(null);
        return source.a;
    }
}
