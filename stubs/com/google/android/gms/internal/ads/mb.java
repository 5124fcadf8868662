package com.google.android.gms.internal.ads;

import android.app.Activity;

import adclient.AdClient;
import ads.LoadedAd;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the loaded interstitial with its client. */
public class mb extends LoadedAd {

    public final AdClient c = new AdClient();

    @Override
    public void show(Activity activity) {
        c.dismiss();
    }
}
