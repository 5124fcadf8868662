package com.google.android.play.core.review;

/** Stand-in for the Play Core review library, which no registry here serves: the failure of a review request (ReviewException). */
public class ReviewException extends Exception {

    /**
     * Unlike the library's, this exception carries no error code.
     */
    public ReviewException() {
        super("Review request failed: no Play Store");
    }
}
