package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.LoadedInterstitialAd;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an interstitial (InterstitialAd). It loads at once; shown, it is dismissed at once, so the
 * app's own after-ad callback runs.
 */
public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Always loads at once on the calling thread.
        callback.onAdLoaded(new LoadedInterstitialAd());
    }

    public abstract void show(Activity activity);
}
