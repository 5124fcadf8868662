package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the callback told when a full-screen ad goes away (FullScreenContentCallback). */
public abstract class FullScreenContentCallback {

    /**
     * Abstract here, unlike the SDK's empty default method.
     */
    public abstract void onAdDismissedFullScreenContent();
}
