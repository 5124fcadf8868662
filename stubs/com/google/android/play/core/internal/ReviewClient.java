package com.google.android.play.core.internal;

import android.content.Context;

/** Stand-in for the Play Core review library, which no registry here serves: the review service client. No Play Store is found here, so it has no service. */
public class ReviewClient {

    public static final PlayCoreLogger LOGGER = new PlayCoreLogger("PlayCore");

    /** The review service; null when no Play Store is found. */
    public final ReviewServiceConnection service;
    /** The package asking for a review. */
    public final String packageName;

    public ReviewClient(Context context) {
        this.packageName = context.getPackageName();
        this.service = null;
    }
}
