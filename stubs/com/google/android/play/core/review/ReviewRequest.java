// Stand-in for Play Core's review request: run by the review service, it grants one review flow.
package com.google.android.play.core.review;

import com.google.android.play.core.tasks.TaskCompletionSource;

import play.protocol.ErrorReportingTask;

public class ReviewRequest extends ErrorReportingTask {
    private final TaskCompletionSource<ReviewInfo> source;

    public ReviewRequest(ReviewServiceClient service, TaskCompletionSource<?> errorSource, TaskCompletionSource<ReviewInfo> source) {
        super(errorSource);
        this.source = source;
    }

    @Override
    public void runTask() {
        source.trySetResult(new ReviewInfo());
    }
}
