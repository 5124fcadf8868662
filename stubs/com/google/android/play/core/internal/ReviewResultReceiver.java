package com.google.android.play.core.internal;

import android.os.Handler;
import android.os.ResultReceiver;

/** Stand-in for the Play Core review library, which no registry here serves: receives the end of the review dialog. */
public class ReviewResultReceiver extends ResultReceiver {

    public final TaskSource completion;

    public ReviewResultReceiver(Handler handler, TaskSource completion) {
        super(handler);
        this.completion = completion;
    }
}
