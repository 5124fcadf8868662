package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the loaded interstitial with its client. */
public class LoadedInterstitialAd extends InterstitialAd {

    public final AdClient client = new AdClient();

    @Override
    public void show(Activity activity) {
        // Dismisses without showing anything.
        client.dismiss();
    }
}
