// Stand-in for Google Play services' Task: a result that completes once; its listeners run on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Exception getException() {
        return exception;
    }

    /** getResult(Class): the result, or the failure if it is of the given type. */
    public <X extends Throwable> TResult n(Class<X> exceptionType) throws X {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        if (exception != null) {
            // Wraps the failure in a plain RuntimeException. The library throws
            // RuntimeExecutionException here.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /** addOnCompleteListener(Activity, listener). */
    public Task<TResult> b(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored, so the listener stays attached after the activity stops. The
        // library's activity-scoped listener is removed at that point.
        return addOnCompleteListener(listener);
    }

    /** addOnFailureListener. */
    public Task<TResult> f(final OnFailureListener listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            }
        });
        return this;
    }

    /** addOnSuccessListener. */
    public Task<TResult> h(final OnSuccessListener<? super TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    /** The task the continuation gives for this task's result. */
    public <R> Task<R> onSuccessTask(final SuccessContinuation<TResult, R> continuation) {
        final TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    next.setException(exception);
                    return;
                }
                try {
                    continuation.then(result).addOnCompleteListener(new OnCompleteListener<R>() {
                        @Override
                        public void onComplete(Task<R> task) {
                            if (task.isSuccessful()) {
                                next.setResult(task.result);
                            } else {
                                next.setException(task.exception);
                            }
                        }
                    });
                } catch (Exception e) {
                    next.setException(e);
                }
            }
        });
        return next.getTask();
    }

    void complete(TResult result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable runnable : waiting) {
            post(runnable);
        }
        waiting.clear();
    }

    private void whenComplete(Runnable runnable) {
        if (complete) {
            post(runnable);
        } else {
            waiting.add(runnable);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
