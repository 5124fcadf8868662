package com.google.android.play.core.internal;

import com.google.android.play.core.tasks.Task;

/** Stand-in for the Play Core review library, which no registry here serves: the source of a task, which completes it. */
public class TaskSource<T> {

    public final Task<T> task = new Task<>();
}
