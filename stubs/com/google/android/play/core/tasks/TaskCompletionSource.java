// Stand-in for Play Core's task completion source: completes its task a once, with a result or an exception.
package f7;

import com.google.android.play.core.tasks.Task;

public class h_2<T> {
    public boolean complete;
    public T result;
    public Exception exception;
    /** The task this source completes. */
    public final Task<T> a = new Task<>(this);

    /** Completes with the exception; a second completion is ignored. */
    public void a(Exception e) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            exception = e;
        }
        a.dispatch();
    }

    /** Completes with the result; a second completion is ignored. */
    public void trySetResult(T value) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        a.dispatch();
    }
}
