package com.google.android.play.core.internal;

import com.google.android.play.core.tasks.Task;

import java.util.ArrayDeque;

/** Stand-in for the Play Core review library, which no registry here serves: the listeners waiting for a task to end. */
public class TaskListenerQueue<T> {

    private final ArrayDeque<ExecutorCompleteListener<T>> queue = new ArrayDeque<>();

    public synchronized void add(ExecutorCompleteListener<T> listener) {
        queue.add(listener);
    }

    /** Tells and drops every waiting listener. */
    public void flush(Task<T> task) {
        while (true) {
            ExecutorCompleteListener<T> next;
            synchronized (this) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.onComplete(task);
        }
    }
}
