package com.google.android.play.core.tasks;

import com.google.android.play.core.internal.ExecutorCompleteListener;
import com.google.android.play.core.internal.TaskListenerQueue;

import java.util.concurrent.Executor;

/** Stand-in for the Play Core review library, which no registry here serves: a task (Task), completed once with a result or a failure. */
public class Task<T> {

    /** The listeners waiting for the end. */
    public final TaskListenerQueue<T> listeners = new TaskListenerQueue<>();

    private boolean complete;
    private T result;
    private Exception failure;

    /** Ends it with a failure. */
    public void setException(Exception exception) {
        synchronized (this) {
            complete = true;
            failure = exception;
        }
        listeners.flush(this);
    }

    /** Tells the waiting listeners once it has ended. */
    public void notifyListeners() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }

    /** The result. */
    public synchronized T getResult() {
        // Unlike the library, a task that has not ended yet returns null here instead of throwing
        // IllegalStateException.
        if (failure != null) {
            throw new IllegalStateException(failure);
        }
        return result;
    }

    /** Whether it ended with a result. */
    public synchronized boolean isSuccessful() {
        return complete && failure == null;
    }

    /** Adds a listener told of a failure. */
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        listeners.add(new ExecutorCompleteListener<T>(executor, task -> {
            if (task.complete && task.failure != null) {
                listener.onFailure(task.failure);
            }
        }));
        notifyListeners();
        return this;
    }
}
