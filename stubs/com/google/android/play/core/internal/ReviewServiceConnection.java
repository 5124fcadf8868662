package com.google.android.play.core.internal;

/** Stand-in for the Play Core review library, which no registry here serves: the connection to the Play Store's review service; none is made here, as no Play Store is found. */
public class ReviewServiceConnection {

    public void send(Runnable request) {
        request.run();
    }
}
