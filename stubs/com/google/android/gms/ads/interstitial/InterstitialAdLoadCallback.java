package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the load callback of an interstitial (InterstitialAdLoadCallback). */
public abstract class InterstitialAdLoadCallback {

    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
