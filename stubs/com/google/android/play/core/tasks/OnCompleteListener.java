package com.google.android.play.core.tasks;

/** Stand-in for the Play Core review library, which no registry here serves: told when a task ends (OnCompleteListener). */
public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
