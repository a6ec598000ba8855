/*
 * Runnable that calls runTask and, if it throws an Exception, hands that exception to the optional
 * completion source through its a method. Without a source the exception is dropped, and an Error
 * is not caught. run itself reports nothing on success.
 */
package play.protocol;

import com.google.android.play.core.tasks.TaskCompletionSource;

public abstract class ErrorReportingTask implements Runnable {
    public final TaskCompletionSource<?> callback;

    public abstract void runTask();

    public ErrorReportingTask() {
        this.callback = null;
    }

    public ErrorReportingTask(TaskCompletionSource<?> completer) {
        this.callback = completer;
    }

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Exception exc) {
            TaskCompletionSource<?> completer = this.callback;
            if (completer != null) {
                completer.a(exc);
            }
        }
    }
}
