package play.protocol;

import f7.h_2;

/**
 * Any Exception from runTask goes to callback and is dropped when there is none. Errors still
 * propagate out of run.
 */
public abstract class ErrorReportingTask implements Runnable {
    public final h_2<?> callback;

    public abstract void runTask();

    public ErrorReportingTask() {
        this.callback = null;
    }

    public ErrorReportingTask(h_2<?> completer) {
        this.callback = completer;
    }

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Exception exc) {
            h_2<?> completer = this.callback;
            if (completer != null) {
                completer.a(exc);
            }
        }
    }
}
