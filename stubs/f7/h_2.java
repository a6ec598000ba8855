// Stand-in for Play Core's task completion source: completes once, with a result or an exception.
package f7;

public class h_2<T> {
    public boolean complete;
    public T result;
    public Exception exception;

    /** Completes with the exception; a second completion is ignored. */
    public synchronized void a(Exception e) {
        if (!complete) {
            complete = true;
            exception = e;
        }
    }
}
