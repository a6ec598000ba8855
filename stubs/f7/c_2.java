// Stand-in for Play Core's OnSuccessListener: told the result of a task that succeeded.
package f7;

public interface c_2<T> {
    void onSuccess(T result);
}
