/*
 * Contract for running a Producer and returning the value it produces.
 */
package util.task;

public interface ResultProvider {
    <T> T execute(Producer<T> producer);

    interface Producer<T> {
        T produce();
    }
}
