package com.google.android.play.core.tasks;

/** Stand-in for the Play Core review library, which no registry here serves: told when a task fails (OnFailureListener). */
public interface OnFailureListener {

    void onFailure(Exception exception);
}
