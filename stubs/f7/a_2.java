// Stand-in for Play Core's OnCompleteListener: told when a task completes, successfully or not.
package f7;

public interface a_2<T> {
    void c(j_2<T> task);
}
