// Stand-in for Play Core's ReviewManager: launching a review flow completes at once, with nothing to show.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    /** The review service. */
    public final c7.g_2 a;

    public ReviewManager(c7.g_2 service) {
        this.a = service;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        f7.h_2<Void> source = new f7.h_2<>();
        source.trySetResult(null);
        return source.a;
    }
}
