package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an app-open ad (AppOpenAd). It loads at once; shown, it is dismissed at once, so the app's own
 * after-ad callback runs.
 */
public class AppOpenAd {

    private FullScreenContentCallback callback;

    /** Loads an ad for the unit id and hands it to the callback. */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Always loads, synchronously, with no network.
        callback.onAdLoaded(new AppOpenAd());
    }

    /** Sets the callback told when the ad is dismissed. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity) {
        // Shows nothing; dismissal is reported at once.
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    /** The load callback of an app-open ad (AppOpenAdLoadCallback). */
    public abstract static class AppOpenAdLoadCallback {

        /** The ad loaded. */
        public abstract void onAdLoaded(Object ad);

        /** The ad failed to load. */
        public abstract void onAdFailedToLoad(LoadAdError error);
    }
}
