// Stand-in for Play Core's OnFailureListener: told the exception a task failed with.
package f7;

public interface b_2 {
    void onFailure(Exception e);
}
