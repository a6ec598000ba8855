// Stand-in for Play Core's OnCompleteListener: told when a task completes, successfully or not.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
