// Stand-in for Play Core's OnFailureListener: told the exception a task failed with.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
