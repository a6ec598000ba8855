// Stand-in for Play Core's review service client: a connection to the Play Store's review service, which runs review requests on the main looper.
package c7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g_2 {
    /** The review service's logger. */
    public static final b7.Logger c = new b7.Logger("ReviewService");
    /** The connection to the review service. */
    public final Connection a;
    /** The app's package name. */
    public final String b;

    public g_2(Context context) {
        this.a = new Connection();
        this.b = context.getPackageName();
    }

    public static final class Connection {
        private final Handler handler = new Handler(Looper.getMainLooper());

        /** Runs the request once the service is bound; the source hears of a failure to bind. */
        public void b(Runnable request, f7.h_2<?> source) {
            handler.post(request);
        }
    }
}
