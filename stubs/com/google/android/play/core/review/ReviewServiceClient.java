// Stand-in for Play Core's review service client: a connection to the Play Store's review service, which runs review requests on the main looper.
package com.google.android.play.core.review;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.internal.Logger;
import com.google.android.play.core.tasks.TaskCompletionSource;

public class ReviewServiceClient {
    /** The review service's logger. */
    public static final Logger c = new Logger("ReviewService");
    /** The connection to the review service. */
    public final Connection a;
    /** The app's package name. */
    public final String b;

    public ReviewServiceClient(Context context) {
        this.a = new Connection();
        this.b = context.getPackageName();
    }

    public static final class Connection {
        private final Handler handler = new Handler(Looper.getMainLooper());

        /** Runs the request once the service is bound; the source hears of a failure to bind. */
        public void b(Runnable request, TaskCompletionSource<?> source) {
            // The source is ignored and binding never fails here; the request is just posted to
            // the main looper.
            handler.post(request);
        }
    }
}
