// Stand-in for Play Core's Task: the outcome of its source, and the listeners that hear of it on their executors.
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
    private final TaskCompletionSource<T> source;
    private final List<Runnable> pending = new ArrayList<>();

    public Task(TaskCompletionSource<T> source) {
        this.source = source;
    }

    /** Adds a listener told on the main thread when the task completes. */
    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        return whenComplete(TaskExecutors.MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }

    /** Adds a listener told on the executor when the task fails. */
    public Task<T> addOnFailureListener(Executor executor, final OnFailureListener listener) {
        return whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (source.exception != null) {
                    listener.onFailure(source.exception);
                }
            }
        });
    }

    /** Adds a listener told on the executor when the task succeeds. */
    public Task<T> addOnSuccessListener(Executor executor, final OnSuccessListener<? super T> listener) {
        return whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (source.exception == null) {
                    listener.onSuccess(source.result);
                }
            }
        });
    }

    public boolean isSuccessful() {
        synchronized (source) {
            return source.complete && source.exception == null;
        }
    }

    public T getResult() {
        synchronized (source) {
            if (!source.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (source.exception != null) {
                // A plain RuntimeException wraps the failure here, not Play Core's
                // RuntimeExecutionException, so a catch for that type misses it.
                throw new RuntimeException(source.exception);
            }
            return source.result;
        }
    }

    private Task<T> whenComplete(final Executor executor, final Runnable action) {
        Runnable onExecutor = new Runnable() {
            @Override
            public void run() {
                executor.execute(action);
            }
        };
        synchronized (source) {
            if (!source.complete) {
                pending.add(onExecutor);
                return this;
            }
        }
        onExecutor.run();
        return this;
    }

    /** Runs the waiting listeners; the source calls this once it completes. */
    public void dispatch() {
        List<Runnable> waiting;
        synchronized (source) {
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable listener : waiting) {
            listener.run();
        }
    }
}
