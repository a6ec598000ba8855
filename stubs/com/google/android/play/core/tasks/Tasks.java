// Stand-in for Play Core's Tasks: forException gives a task already failed with the exception.
package com.google.android.play.core.tasks;

public final class Tasks {
    private Tasks() {
    }

    /** A task already failed with the exception. */
    public static <T> Task<T> forException(Exception exception) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.a(exception);
        return source.a;
    }
}
