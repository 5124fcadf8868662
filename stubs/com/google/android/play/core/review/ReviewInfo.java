package com.google.android.play.core.review;

import android.app.PendingIntent;

/** Stand-in for the Play Core review library, which no registry here serves: what a successful review request gives (ReviewInfo); never given here. */
public abstract class ReviewInfo {

    /** The intent that confirms the review dialog. */
    public abstract PendingIntent confirmationIntent();
}
