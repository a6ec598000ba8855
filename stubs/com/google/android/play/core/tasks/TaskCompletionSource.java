// Stand-in for Play Core's TaskCompletionSource: completes its task a once, with a result or an exception.
package com.google.android.play.core.tasks;

public class TaskCompletionSource<T> {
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
        // Returns nothing, whereas Play Core's trySetResult tells whether it completed the task.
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
