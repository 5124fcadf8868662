package com.google.android.play.core.internal;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.Executor;

/** Stand-in for the Play Core review library, which no registry here serves: a completion listener with the executor it runs on. */
public class ExecutorCompleteListener<T> {

    private final Executor executor;
    private final OnCompleteListener<T> listener;

    public ExecutorCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onComplete(Task<T> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
