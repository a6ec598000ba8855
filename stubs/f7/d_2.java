// Stand-in for Play Core's TaskExecutors: a is MAIN_THREAD, which runs each listener later on the main looper.
package f7;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class d_2 {
    public static final Executor a = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private d_2() {
    }
}
