package com.google.android.play.core.internal;

import com.google.android.play.core.review.ReviewException;

/** Stand-in for the Play Core review library, which no registry here serves: the review request sent to the service; with no service here it fails. */
public class ReviewRequest implements Runnable {

    public final ReviewClient client;
    public final TaskSource completion;
    public final TaskSource result;

    public ReviewRequest(ReviewClient client, TaskSource completion, TaskSource result) {
        this.client = client;
        this.completion = completion;
        this.result = result;
    }

    @Override
    public void run() {
        result.task.setException(new ReviewException());
    }
}
