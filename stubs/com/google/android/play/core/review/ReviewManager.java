package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.internal.ReviewClient;

/** Stand-in for the Play Core review library, which no registry here serves: the review manager (ReviewManager). */
public class ReviewManager {

    public final ReviewClient client;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManager(ReviewClient client) {
        this.client = client;
    }
}
