// Stand-in for Play Core's review request: run by the review service, it grants one review flow.
package u6;

import com.google.android.play.core.review.ReviewInfo;

import play.protocol.ErrorReportingTask;

public class f_2 extends ErrorReportingTask {
    private final f7.h_2<ReviewInfo> source;

    public f_2(c7.g_2 service, f7.h_2<?> errorSource, f7.h_2<ReviewInfo> source) {
        super(errorSource);
        this.source = source;
    }

    @Override
    public void runTask() {
        source.trySetResult(new ReviewInfo());
    }
}
